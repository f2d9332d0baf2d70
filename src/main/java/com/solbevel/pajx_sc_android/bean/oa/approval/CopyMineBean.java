/*
 * Holds one page of copy records. It adds a list of ListBean rows to what BasePagingBean carries,
 * through a single getter/setter pair. Each ListBean is a flat set of String fields with plain
 * accessors that store and return values without checks, so every field stays null until it is
 * set.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class CopyMineBean extends BasePagingBean{

    /**
     * Null until setList is called. The class never creates an empty list itself.
     */
    private List<ListBean> list;

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list show up
     * in this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list as given, including null or an empty list, without copying it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so rows can be created without an outer CopyMineBean instance. It has no
     * constructor, equals or hashCode, so rows compare by identity.
     */
    public static class ListBean {

        /**
         * Times are raw Strings with no format check and no ordering check between begin and end.
         */
        private String apply_begin_time;    //开始时间
        private String apply_content;       //提交审批人内容
        private String apply_create_time;
        private String apply_detail;    //内容
        private String apply_end_time;  //结束时间
        private String apply_id;        //申请Id
        private String apply_name;      //申请名称
        /**
         * Held as text, so status checks compare Strings rather than numbers or enum values.
         */
        private String apply_task_flag; //状态
        private String apply_type;      //申请类型
        private String apply_update_time;
        private String create_time;
        /**
         * ocp_id and ocp_user_id are kept apart from the ocu_ fields, and the class never checks
         * any link between them.
         */
        private String ocp_id;      //记录Id
        private String ocp_user_id; //当前用户Id
        private String ocu_id;
        private String ocu_order;
        /**
         * Progress is text, so no numeric range applies here.
         */
        private String ocu_progress;    //  （抄送，进度）
        private String ocu_remark;
        private String ocu_status;  //  抄送，状态
        private String ocu_time;
        private String ocu_type;
        private String ocu_user_id;
        /**
         * read_status and read_time are set independently, so one can be filled while the other
         * stays null.
         */
        private String read_status; // 抄送，查看状态
        private String read_time; //抄送，查看终时间
        /**
         * Nothing here checks that relation_id equals apply_id on the same row.
         */
        private String relation_id; //关联apply_id
        private String tea_name; //用户姓名

        public String getApply_begin_time() {
            return apply_begin_time;
        }

        public void setApply_begin_time(String apply_begin_time) {
            this.apply_begin_time = apply_begin_time;
        }

        public String getApply_content() {
            return apply_content;
        }

        public void setApply_content(String apply_content) {
            this.apply_content = apply_content;
        }

        public String getApply_create_time() {
            return apply_create_time;
        }

        public void setApply_create_time(String apply_create_time) {
            this.apply_create_time = apply_create_time;
        }

        public String getApply_detail() {
            return apply_detail;
        }

        public void setApply_detail(String apply_detail) {
            this.apply_detail = apply_detail;
        }

        public String getApply_end_time() {
            return apply_end_time;
        }

        public void setApply_end_time(String apply_end_time) {
            this.apply_end_time = apply_end_time;
        }

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getApply_name() {
            return apply_name;
        }

        public void setApply_name(String apply_name) {
            this.apply_name = apply_name;
        }

        public String getApply_task_flag() {
            return apply_task_flag;
        }

        public void setApply_task_flag(String apply_task_flag) {
            this.apply_task_flag = apply_task_flag;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public String getApply_update_time() {
            return apply_update_time;
        }

        public void setApply_update_time(String apply_update_time) {
            this.apply_update_time = apply_update_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOcp_id() {
            return ocp_id;
        }

        public void setOcp_id(String ocp_id) {
            this.ocp_id = ocp_id;
        }

        public String getOcp_user_id() {
            return ocp_user_id;
        }

        public void setOcp_user_id(String ocp_user_id) {
            this.ocp_user_id = ocp_user_id;
        }

        public String getOcu_id() {
            return ocu_id;
        }

        public void setOcu_id(String ocu_id) {
            this.ocu_id = ocu_id;
        }

        public String getOcu_order() {
            return ocu_order;
        }

        public void setOcu_order(String ocu_order) {
            this.ocu_order = ocu_order;
        }

        public String getOcu_progress() {
            return ocu_progress;
        }

        public void setOcu_progress(String ocu_progress) {
            this.ocu_progress = ocu_progress;
        }

        public String getOcu_remark() {
            return ocu_remark;
        }

        public void setOcu_remark(String ocu_remark) {
            this.ocu_remark = ocu_remark;
        }

        public String getOcu_status() {
            return ocu_status;
        }

        public void setOcu_status(String ocu_status) {
            this.ocu_status = ocu_status;
        }

        public String getOcu_time() {
            return ocu_time;
        }

        public void setOcu_time(String ocu_time) {
            this.ocu_time = ocu_time;
        }

        public String getOcu_type() {
            return ocu_type;
        }

        public void setOcu_type(String ocu_type) {
            this.ocu_type = ocu_type;
        }

        public String getOcu_user_id() {
            return ocu_user_id;
        }

        public void setOcu_user_id(String ocu_user_id) {
            this.ocu_user_id = ocu_user_id;
        }

        public String getRead_status() {
            return read_status;
        }

        public void setRead_status(String read_status) {
            this.read_status = read_status;
        }

        public String getRead_time() {
            return read_time;
        }

        public void setRead_time(String read_time) {
            this.read_time = read_time;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getTea_name() {
            return tea_name;
        }

        /**
         * Accepts null and stores it, like every setter in this row class.
         */
        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }
    }
}
