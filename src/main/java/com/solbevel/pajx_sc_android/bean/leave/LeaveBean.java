/*
 * Models one leave request as a LeaveInfoBean with the request's details, an oper_flag string and
 * a list of CheckInfoListBean audit steps. LeaveInfoBean holds identifiers, type, student name,
 * several time strings, status and reason, none of them parsed. Each CheckInfoListBean records one
 * audit step: an integer order plus status, time, remark, auditor id and name, progress and avatar
 * URL. The outer bean only stores and returns these references, with no sorting, merging or
 * checks.
 */
package com.solbevel.pajx_sc_android.bean.leave;

import java.util.List;

public class LeaveBean {

    /**
     * Null until set. getLeave_info returns this same object, so edits made through it change the
     * bean.
     */
    private LeaveInfoBean leave_info;
    private String oper_flag;
    /**
     * Kept in whatever order it was supplied. audit_order on each entry is not used to sort the
     * list in this class.
     */
    private List<CheckInfoListBean> check_info_list;

    public List<CheckInfoListBean> getCheck_info_list() {
        return check_info_list;
    }

    public LeaveInfoBean getLeave_info() {
        return leave_info;
    }

    public String getOper_flag() {
        return oper_flag;
    }

    public void setCheck_info_list(List<CheckInfoListBean> check_info_list) {
        this.check_info_list = check_info_list;
    }

    public void setLeave_info(LeaveInfoBean leave_info) {
        this.leave_info = leave_info;
    }

    public void setOper_flag(String oper_flag) {
        this.oper_flag = oper_flag;
    }

    /**
     * All thirteen fields are strings with no parsing or validation. Times such as leave_time,
     * begin_time, end_time and back_time are kept exactly as given.
     */
    public static class LeaveInfoBean {

        private String leave_id;
        /**
         * leave_type and leave_type_name are stored separately, and nothing here keeps them
         * consistent with each other.
         */
        private String leave_type;
        private String leave_type_name;
        private String stu_name;
        private String leave_time;
        private String back_time;
        private String create_time;
        private String create_oper_id;
        private String create_oper_name;
        /**
         * Status is a free-form string. Any mapping to display text or state happens outside this
         * class.
         */
        private String leave_status;
        private String leave_reason;
        private String begin_time;
        private String end_time;

        public String getBack_time() {
            return back_time;
        }

        public String getBegin_time() {
            return begin_time;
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

        public String getEnd_time() {
            return end_time;
        }

        public String getLeave_id() {
            return leave_id;
        }

        public String getLeave_reason() {
            return leave_reason;
        }

        public String getLeave_status() {
            return leave_status;
        }

        public String getLeave_time() {
            return leave_time;
        }

        public String getLeave_type() {
            return leave_type;
        }

        public String getLeave_type_name() {
            return leave_type_name;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setBack_time(String back_time) {
            this.back_time = back_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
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

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setLeave_id(String leave_id) {
            this.leave_id = leave_id;
        }

        public void setLeave_reason(String leave_reason) {
            this.leave_reason = leave_reason;
        }

        public void setLeave_status(String leave_status) {
            this.leave_status = leave_status;
        }

        public void setLeave_time(String leave_time) {
            this.leave_time = leave_time;
        }

        public void setLeave_type(String leave_type) {
            this.leave_type = leave_type;
        }

        public void setLeave_type_name(String leave_type_name) {
            this.leave_type_name = leave_type_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }
    }

    /**
     * One audit step of the request. The class declares only the four-argument constructor, so
     * Java generates no no-argument constructor for it.
     */
    public static class CheckInfoListBean {

        /**
         * This is the only int field, so it defaults to 0 rather than null when it is never set.
         */
        private int audit_order;
        private String audit_status;
        private String audit_time;
        private String audit_remark;
        private String audit_user_id;
        private String audit_user_name;
        /**
         * audit_progress is a string separate from audit_status, and both are stored as given.
         */
        private String audit_progress;
        private String avatar_url;

        public int getAudit_order() {
            return audit_order;
        }

        public String getAudit_progress() {
            return audit_progress;
        }

        public String getAudit_remark() {
            return audit_remark;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public String getAudit_user_id() {
            return audit_user_id;
        }

        public String getAudit_user_name() {
            return audit_user_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAudit_order(int audit_order) {
            this.audit_order = audit_order;
        }

        public void setAudit_progress(String audit_progress) {
            this.audit_progress = audit_progress;
        }

        public void setAudit_remark(String audit_remark) {
            this.audit_remark = audit_remark;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public void setAudit_user_id(String audit_user_id) {
            this.audit_user_id = audit_user_id;
        }

        public void setAudit_user_name(String audit_user_name) {
            this.audit_user_name = audit_user_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        /**
         * Fills only the name, time, remark and status. audit_order stays 0, and audit_user_id,
         * audit_progress and avatar_url stay null until their setters run. The parameter order is
         * name, time, remark, status, so new CheckInfoListBean("A", "t", "ok", "1") sets
         * audit_status to "1".
         */
        public CheckInfoListBean(String audit_user_name, String audit_time, String audit_remark, String audit_status) {
            this.audit_user_name = audit_user_name;
            this.audit_time = audit_time;
            this.audit_remark = audit_remark;
            this.audit_status = audit_status;
        }
    }
}
