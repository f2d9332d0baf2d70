/*
 * Holds one page of student leave records, with paging data from BasePagingBean and a list of
 * ListBean entries. Each entry stores audit details; begin, end and leave times; class, grade and
 * school identifiers and names; the leave's id, name, reason, status and type; a status flag; and
 * the student's id, name and number. All of these are unparsed strings. A single boolean,
 * isSuccess, sits beside the data and can be set like the rest.
 */
package com.solbevel.pajx_sc_android.bean.leave;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class StudentLeaveBean extends BasePagingBean {
    /**
     * Null until setList runs. getList returns the stored list itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A leave record with twenty-five string fields and one boolean. Nothing is parsed, trimmed or
     * validated.
     */
    public static class ListBean {

        /**
         * The audit fields stay null for any record whose setters were never called, so display
         * code should expect null here.
         */
        private String audit_oper_id;
        private String audit_remark;
        private String audit_time;
        private String begin_time;
        private String cls_id;
        private String cls_name;
        private String create_oper_id;
        private String create_time;
        private String end_time;
        private String gra_id;
        private String gra_name;
        private String gra_show_name;
        /**
         * A display variant kept apart from cls_name. Nothing here derives one from the other, and
         * its accessors sit at the end of the class.
         */
        private String cls_show_name;
        private String leave_id;
        private String leave_name;
        private String leave_reason;
        /**
         * leave_status and status_flag are two independent strings, and setting one does not
         * change the other.
         */
        private String leave_status;
        /**
         * leave_time is separate from begin_time and end_time, and no duration is computed from
         * them here.
         */
        private String leave_time;
        private String leave_type;
        /**
         * The school identifiers are plain strings like cls_id and gra_id, with no numeric checks.
         */
        private String scl_id;
        private String scl_name;
        private String status_flag;
        private String stu_id;
        private String stu_name;
        private String stu_no;
        /**
         * Defaults to false for every new entry. The accessors isSuccess and setSuccess follow the
         * JavaBeans boolean pattern, so bean-based tools see a property named success rather than
         * isSuccess.
         */
        private boolean isSuccess;

        public String getAudit_oper_id() {
            return audit_oper_id;
        }

        public String getAudit_remark() {
            return audit_remark;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getCls_id() {
            return cls_id;
        }

        public String getCls_name() {
            return cls_name;
        }

        public String getCreate_oper_id() {
            return create_oper_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGra_id() {
            return gra_id;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public String getLeave_id() {
            return leave_id;
        }

        public String getLeave_name() {
            return leave_name;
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

        public String getScl_id() {
            return scl_id;
        }

        public String getScl_name() {
            return scl_name;
        }

        public String getStatus_flag() {
            return status_flag;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_no() {
            return stu_no;
        }

        /**
         * Returns the field directly, so it is false unless setSuccess(true) was called.
         */
        public boolean isSuccess() {
            return isSuccess;
        }

        public void setAudit_oper_id(String audit_oper_id) {
            this.audit_oper_id = audit_oper_id;
        }

        public void setAudit_remark(String audit_remark) {
            this.audit_remark = audit_remark;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setCls_id(String cls_id) {
            this.cls_id = cls_id;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setCreate_oper_id(String create_oper_id) {
            this.create_oper_id = create_oper_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGra_id(String gra_id) {
            this.gra_id = gra_id;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setGra_show_name(String gra_show_name) {
            this.gra_show_name = gra_show_name;
        }

        public void setLeave_id(String leave_id) {
            this.leave_id = leave_id;
        }

        public void setLeave_name(String leave_name) {
            this.leave_name = leave_name;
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

        public void setScl_id(String scl_id) {
            this.scl_id = scl_id;
        }

        public void setScl_name(String scl_name) {
            this.scl_name = scl_name;
        }

        public void setStatus_flag(String status_flag) {
            this.status_flag = status_flag;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_no(String stu_no) {
            this.stu_no = stu_no;
        }

        /**
         * The assignment needs no this. prefix because the parameter name success differs from the
         * field name isSuccess.
         */
        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }
    }
}
