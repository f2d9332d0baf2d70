/*
 * Flat record holding one approval entry together with leave request fields: it repeats every
 * CheckUserBean field except check_user_name and every LeaveDetailBean field except the approver
 * and copy lists. No constructor is declared, so all strings start null and ol_days starts at 0.0.
 * Each getter and setter reads or writes one field directly, with no checks or conversion.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：请假-审批、抄送
 */

public class LeaveRecordBean {
    private String ocu_id; // 审批id
    /**
     * Held as text, so "10" sorts before "2" when compared as strings; convert before numeric
     * ordering.
     */
    private String ocu_order;
    private String ocu_remark;
    private String ol_id; // 请假唯一id
    private String ocu_status;
    private String ocu_user_id;
    private String ol_type;
    /**
     * ocu_type and ol_type are separate fields, one in the approval group and one in the leave
     * group; setting one leaves the other untouched.
     */
    private String ocu_type;
    private String ol_reason;
    /**
     * Begin and end times are kept as text and are not checked against each other or against
     * ol_days.
     */
    private String ol_begin_time;
    private String ol_end_time;
    private String check_type;
    /**
     * Name shared with CheckUserBean and CopyUserBean, kept here as a single String.
     */
    private String relation_id;
    private String status_flag;
    /**
     * read_time and read_status are independent; setting one never updates the other.
     */
    private String read_time;
    private String ocu_progress;
    private String task_flag;
    private String ocu_time; // 审批展示时间
    /**
     * Float day count that defaults to 0.0 when never set, so 0.0 alone cannot tell an unset value
     * from a zero-day leave.
     */
    private float ol_days;
    private String create_oper_id;
    private String create_time;
    private String update_oper_id;
    private String read_status;
    private String update_time;

    /**
     * Accessors below are listed alphabetically by field name, getters first then setters, not in
     * declaration order.
     */
    public String getCheck_type() {
        return check_type;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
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

    public String getOl_begin_time() {
        return ol_begin_time;
    }

    public float getOl_days() {
        return ol_days;
    }

    public String getOl_end_time() {
        return ol_end_time;
    }

    public String getOl_id() {
        return ol_id;
    }

    public String getOl_reason() {
        return ol_reason;
    }

    public String getOl_type() {
        return ol_type;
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

    public String getStatus_flag() {
        return status_flag;
    }

    public String getTask_flag() {
        return task_flag;
    }

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public void setOl_begin_time(String ol_begin_time) {
        this.ol_begin_time = ol_begin_time;
    }

    public void setOl_days(float ol_days) {
        this.ol_days = ol_days;
    }

    public void setOl_end_time(String ol_end_time) {
        this.ol_end_time = ol_end_time;
    }

    public void setOl_id(String ol_id) {
        this.ol_id = ol_id;
    }

    public void setOl_reason(String ol_reason) {
        this.ol_reason = ol_reason;
    }

    public void setOl_type(String ol_type) {
        this.ol_type = ol_type;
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

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setTask_flag(String task_flag) {
        this.task_flag = task_flag;
    }

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
