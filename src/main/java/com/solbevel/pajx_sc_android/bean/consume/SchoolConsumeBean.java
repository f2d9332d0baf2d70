/*
 * Pairs a total, payment_sum, with a list of entries of its own nested ConsumeBean type. The total
 * is stored as given and never computed from the list, so the two agree only if whoever sets them
 * keeps them in step.
 */
package com.solbevel.pajx_sc_android.bean.consume;

import java.util.List;

/**
 * 校园消费
 */

public class SchoolConsumeBean {

    double payment_sum;
    /**
     * Inside this class the name ConsumeBean resolves to the nested class below, not the separate
     * top-level ConsumeBean in the same package, so this list holds the three-field nested
     * entries.
     */
    List<ConsumeBean> payment_books;

    public List<ConsumeBean> getPayment_books() {
        return payment_books;
    }

    public double getPayment_sum() {
        return payment_sum;
    }

    public void setPayment_books(List<ConsumeBean> payment_books) {
        this.payment_books = payment_books;
    }

    public void setPayment_sum(double payment_sum) {
        this.payment_sum = payment_sum;
    }

    /**
     * As a non-static inner class, each instance is tied to an enclosing SchoolConsumeBean and can
     * only be constructed through one.
     */
    public class ConsumeBean {

        String deal_time;
        double mon_db_curr;
        double mon_deal;

        public String getDeal_time() {
            return deal_time;
        }

        public double getMon_db_curr() {
            return mon_db_curr;
        }

        public double getMon_deal() {
            return mon_deal;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setMon_db_curr(double mon_db_curr) {
            this.mon_db_curr = mon_db_curr;
        }

        public void setMon_deal(double mon_deal) {
            this.mon_deal = mon_deal;
        }
    }

}
