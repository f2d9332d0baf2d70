/*
 * Full detail of one leave request: type, reason, begin and end times, number of days, status and
 * task flags, creator and updater ids with their times, a check type, and two lists, one of
 * CheckUserBean approver entries and one of CopyUserBean recipients. No constructor is declared,
 * so every field starts at its default: null for strings and lists, 0.0 for the day count. The
 * lists are handed out and taken in by reference, not copied.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import java.util.List;

/**
 * describe：请假详情
 */

public class LeaveDetailBean {

    private String ol_id;
    private String ol_type;
    private String ol_reason;
    private String ol_begin_time;
    private String ol_end_time;
    /**
     * A float, so half days such as 0.5 fit; the value is stored as given, not computed from the
     * begin and end times.
     */
    private float ol_days; // 天数
    private String status_flag;
    private String task_flag;
    private String create_oper_id;
    private String create_time; // 请假申请时间
    private String update_oper_id;
    private String update_time;
    /**
     * Held as text next to the approver list; nothing here ties its value to that list's contents.
     */
    private String check_type;
    /**
     * getCheck_user_list returns this as is, so a caller iterating it must handle null when the
     * list was never set.
     */
    private List<CheckUserBean> check_user_list;
    /**
     * Same null rule as check_user_list; an empty list and a missing one are different states
     * here.
     */
    private List<CopyUserBean> copy_user_list;

    public String getCheck_type() {
        return check_type;
    }

    public List<CheckUserBean> getCheck_user_list() {
        return check_user_list;
    }

    public List<CopyUserBean> getCopy_user_list() {
        return copy_user_list;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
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

    public void setCheck_user_list(List<CheckUserBean> check_user_list) {
        this.check_user_list = check_user_list;
    }

    public void setCopy_user_list(List<CopyUserBean> copy_user_list) {
        this.copy_user_list = copy_user_list;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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
