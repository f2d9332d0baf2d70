/*
 * Holds one payment log entry as six String fields with plain getters and setters that store and
 * return values unchanged. A different nested class also named ConsumeBean exists inside
 * SchoolConsumeBean, and the two are unrelated types.
 */
package com.solbevel.pajx_sc_android.bean.consume;

public class ConsumeBean {

    private String log_id;
    private String pay_type;
    private String pay_title;
    private String pay_content;
    /**
     * price is a String, so it carries no numeric range or rounding; a caller doing arithmetic
     * must parse it and handle null or non-numeric text itself.
     */
    private String price;
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getPay_content() {
        return pay_content;
    }

    public String getPay_title() {
        return pay_title;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPrice() {
        return price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setPay_content(String pay_content) {
        this.pay_content = pay_content;
    }

    public void setPay_title(String pay_title) {
        this.pay_title = pay_title;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
