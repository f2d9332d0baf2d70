/*
 * Holds one page of rows: it extends BasePagingBean and adds a list of ListBean, where each
 * ListBean is a flat set of string fields with one getter and one setter apiece. A ListBean mixes
 * two groups of fields. One group is prefixed ocu_ and holds status, order, progress, remark,
 * time, user id and type. The other is prefixed apply_ and holds an id, name, content, detail,
 * task flag and begin, end, create and update times. Alongside these sit read status and time,
 * tea_name and relation_id. No method converts, checks or defaults anything, so every value
 * reaches callers as the raw string that was set, or as null.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class MineApprovalBean extends BasePagingBean {
    /**
     * The list is stored and returned by reference and is null until setList runs, so callers must
     * treat a never-set list and an empty page as separate cases.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean has only the implicit no-argument constructor, so every field starts null and is
     * filled one setter at a time.
     */
    public static class ListBean {
        private String ocu_id;
        private String ocu_status;
        /**
         * ocu_order is a String, so comparing rows by it orders them character by character rather
         * than numerically: "10" sorts before "9".
         */
        private String ocu_order;
        private String ocu_progress;
        private String ocu_remark;
        private String ocu_time;
        private String ocu_user_id;
        private String ocu_type;
        /**
         * read_status and read_time are stored exactly as given; nothing here ties one to the
         * other, so a row can hold a read time alongside any status value.
         */
        private String read_status;
        private String read_time;
        private String tea_name;
        private String relation_id;
        private String apply_id;
        private String apply_name;
        private String apply_content;
        private String apply_detail;
        private String apply_task_flag;
        /**
         * The apply_ times are unparsed strings; callers that compare or format them must parse
         * them themselves, and null means the value was never set.
         */
        private String apply_begin_time;
        private String apply_end_time;
        private String apply_create_time;
        private String apply_update_time;
        private String apply_type;

        public String getApply_begin_time() {
            return apply_begin_time;
        }

        public String getApply_content() {
            return apply_content;
        }

        public String getApply_create_time() {
            return apply_create_time;
        }

        public String getApply_detail() {
            return apply_detail;
        }

        public String getApply_end_time() {
            return apply_end_time;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getApply_name() {
            return apply_name;
        }

        public String getApply_task_flag() {
            return apply_task_flag;
        }

        public String getApply_type() {
            return apply_type;
        }

        public String getApply_update_time() {
            return apply_update_time;
        }

        public String getOcu_id() {
            return ocu_id;
        }

        public String getOcu_order() {
            return ocu_order;
        }

        public String getOcu_progress() {
            return ocu_progress;
        }

        public String getOcu_remark() {
            return ocu_remark;
        }

        public String getOcu_status() {
            return ocu_status;
        }

        public String getOcu_time() {
            return ocu_time;
        }

        public String getOcu_type() {
            return ocu_type;
        }

        public String getOcu_user_id() {
            return ocu_user_id;
        }

        public String getRead_status() {
            return read_status;
        }

        public String getRead_time() {
            return read_time;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getTea_name() {
            return tea_name;
        }

        public void setApply_begin_time(String apply_begin_time) {
            this.apply_begin_time = apply_begin_time;
        }

        public void setApply_content(String apply_content) {
            this.apply_content = apply_content;
        }

        public void setApply_create_time(String apply_create_time) {
            this.apply_create_time = apply_create_time;
        }

        public void setApply_detail(String apply_detail) {
            this.apply_detail = apply_detail;
        }

        public void setApply_end_time(String apply_end_time) {
            this.apply_end_time = apply_end_time;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public void setApply_name(String apply_name) {
            this.apply_name = apply_name;
        }

        public void setApply_task_flag(String apply_task_flag) {
            this.apply_task_flag = apply_task_flag;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public void setApply_update_time(String apply_update_time) {
            this.apply_update_time = apply_update_time;
        }

        public void setOcu_id(String ocu_id) {
            this.ocu_id = ocu_id;
        }

        public void setOcu_order(String ocu_order) {
            this.ocu_order = ocu_order;
        }

        public void setOcu_progress(String ocu_progress) {
            this.ocu_progress = ocu_progress;
        }

        public void setOcu_remark(String ocu_remark) {
            this.ocu_remark = ocu_remark;
        }

        public void setOcu_status(String ocu_status) {
            this.ocu_status = ocu_status;
        }

        public void setOcu_time(String ocu_time) {
            this.ocu_time = ocu_time;
        }

        public void setOcu_type(String ocu_type) {
            this.ocu_type = ocu_type;
        }

        public void setOcu_user_id(String ocu_user_id) {
            this.ocu_user_id = ocu_user_id;
        }

        public void setRead_status(String read_status) {
            this.read_status = read_status;
        }

        public void setRead_time(String read_time) {
            this.read_time = read_time;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }
    }
}
