/*
 * Holds one pushed notice as six String fields (push time, title, content, type, destination phone
 * and redirect URL) with plain getters and setters that store and return values unchanged.
 */
package com.solbevel.pajx_sc_android.bean.home;

public class PushNoticeBean {

    /**
     * push_time is kept as a String with no parsing, so ordering notices by it depends on its text
     * format.
     */
    private String push_time;
    private String msg_title;
    private String msg_content;
    /**
     * msg_type is free text. Any branching on it happens outside this class, and an unknown or
     * null value passes through untouched.
     */
    private String msg_type;
    private String dest_phone;
    private String redirect_url;

    public String getDest_phone() {
        return dest_phone;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setDest_phone(String dest_phone) {
        this.dest_phone = dest_phone;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
