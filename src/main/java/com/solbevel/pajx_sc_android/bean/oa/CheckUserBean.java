/*
 * Describes one approver's entry: the approver's name, status, remark, display time, order,
 * progress and read state, plus the ocu_user_id and relation_id ids. Every field is a String, so
 * values such as order or progress arrive as text. The only constructor fills name, remark, status
 * and time; the remaining eight fields start null and are filled only through setters.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：请假备案&&审批
 */

public class CheckUserBean {

    private String ocu_id; // 审批id
    /**
     * Same field name appears in CopyUserBean and LeaveRecordBean.
     */
    private String relation_id;
    private String read_time;
    private String ocu_progress;
    private String check_user_name; // 审批人name
    private String ocu_type;
    private String ocu_time; // 审批展示时间
    private String read_status;
    private String ocu_status;
    private String ocu_remark;
    private String ocu_user_id;
    /**
     * Kept as text, so comparing two orders as strings puts "10" before "2"; parse before sorting
     * numerically.
     */
    private String ocu_order;

    /**
     * Argument order differs from field order: name, remark, status, then time; swapping remark
     * and status still compiles because all four are Strings.
     */
    public CheckUserBean(String check_user_name, String ocu_remark, String ocu_status, String ocu_time) {
        this.check_user_name = check_user_name;
        this.ocu_remark = ocu_remark;
        this.ocu_status = ocu_status;
        this.ocu_time = ocu_time;
    }

    public String getCheck_user_name() {
        return check_user_name;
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

    public void setCheck_user_name(String check_user_name) {
        this.check_user_name = check_user_name;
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
}
