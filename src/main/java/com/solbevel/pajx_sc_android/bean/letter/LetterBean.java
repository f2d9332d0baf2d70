/*
 * Holds one page of letter records as a list of ListBean entries, extending BasePagingBean. Each
 * ListBean keeps every value, including ids, times and status codes, as a String exactly as set,
 * with no parsing or validation. ListBean is not Parcelable, unlike the lecture beans.
 */
package com.solbevel.pajx_sc_android.bean.letter;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class LetterBean extends BasePagingBean {

    /**
     * create_oper_id : 8
     * create_time : 2019-07-01 12:10:12
     * handle_time : 0000-00-00 00:00:00
     * reciv_type : 7
     * scl_id : 1
     * send_status : 1
     * send_type : 1
     * status_flag : 1
     * timing : 0000-00-00 00:00:00
     */

    private List<ListBean> list;

    /**
     * Returns the stored list itself, so changes made through it change this bean. Only setList
     * assigns the field in this class, so it is null until then.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances exist without a LetterBean; it declares no constructor and gets
     * the default no-argument one.
     */
    public static class ListBean {
        private String cm_content;
        private String cm_id;
        private String create_oper_id;
        private String create_oper_name;
        /**
         * create_time, handle_time and timing stay as text; nothing here parses them, so the
         * all-zero form seen in the sample above reaches callers unchanged.
         */
        private String create_time;
        private String handle_time;
        /**
         * reciv_type, send_status, send_type and status_flag are codes held as Strings, so compare
         * them with equals, not ==.
         */
        private String reciv_type;
        private String scl_id;
        private String send_status;
        private String send_type;
        private String status_flag;
        private String timing;

        public String getCm_content() {
            return cm_content;
        }

        public String getCm_id() {
            return cm_id;
        }

        public String getCreate_oper_id() {
            return create_oper_id;
        }

        public String getCreate_oper_name() {
            return create_oper_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHandle_time() {
            return handle_time;
        }

        public String getReciv_type() {
            return reciv_type;
        }

        public String getScl_id() {
            return scl_id;
        }

        public String getSend_status() {
            return send_status;
        }

        public String getSend_type() {
            return send_type;
        }

        public String getStatus_flag() {
            return status_flag;
        }

        public String getTiming() {
            return timing;
        }

        public void setCm_content(String cm_content) {
            this.cm_content = cm_content;
        }

        public void setCm_id(String cm_id) {
            this.cm_id = cm_id;
        }

        public void setCreate_oper_id(String create_oper_id) {
            this.create_oper_id = create_oper_id;
        }

        public void setCreate_oper_name(String create_oper_name) {
            this.create_oper_name = create_oper_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHandle_time(String handle_time) {
            this.handle_time = handle_time;
        }

        public void setReciv_type(String reciv_type) {
            this.reciv_type = reciv_type;
        }

        public void setScl_id(String scl_id) {
            this.scl_id = scl_id;
        }

        public void setSend_status(String send_status) {
            this.send_status = send_status;
        }

        public void setSend_type(String send_type) {
            this.send_type = send_type;
        }

        public void setStatus_flag(String status_flag) {
            this.status_flag = status_flag;
        }

        public void setTiming(String timing) {
            this.timing = timing;
        }
    }
}
