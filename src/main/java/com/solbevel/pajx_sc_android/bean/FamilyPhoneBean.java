/*
 * Holds one page of call records: whatever BasePagingBean declares, plus a list of ListBean
 * entries, each with a phone number, a call length, a call time and a student name.
 */
package com.solbevel.pajx_sc_android.bean;

import java.util.List;

public class FamilyPhoneBean extends BasePagingBean {


    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an enclosing FamilyPhoneBean; call_long is an
     * int and reads 0 when not set, while the text fields read null.
     */
    public static class ListBean {

        private String call_phone;
        private int call_long;
        private String call_time;
        private String stu_name;

        public int getCall_long() {
            return call_long;
        }

        public String getCall_phone() {
            return call_phone;
        }

        public String getCall_time() {
            return call_time;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setCall_long(int call_long) {
            this.call_long = call_long;
        }

        public void setCall_phone(String call_phone) {
            this.call_phone = call_phone;
        }

        public void setCall_time(String call_time) {
            this.call_time = call_time;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }
    }
}
