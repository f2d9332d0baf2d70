/*
 * Holds one consumption entry as three String fields, deal_day, deal_time and pay, each set and
 * read back unchanged with no parsing.
 */
package com.solbevel.pajx_sc_android.bean.consume;

public class MonthConsumeBean {

    private String deal_day;
    private String deal_time;
    /**
     * pay is text, not a number, so sums must parse it first.
     */
    private String pay;

    public String getDeal_day() {
        return deal_day;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getPay() {
        return pay;
    }

    public void setDeal_day(String deal_day) {
        this.deal_day = deal_day;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }
}
