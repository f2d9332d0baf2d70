/*
 * Holds one record as plain fields: strings for id, reason, a holiday flag, subsidy type, status
 * and task flags, check type, creator and updater ids with their times, and begin and end times,
 * plus a float ot_time and lists of CheckUserBean and CopyUserBean. Every method is a one-line
 * getter or setter, so no value is checked, parsed or given a default.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;

import java.util.List;

public class OvertimeDetailBean {
    private String ot_id;
    private String ot_reason;
    /**
     * ot_is_holidays and ot_subsidy_type are raw strings; whoever fills them decides which values
     * they take, and nothing here restricts them.
     */
    private String ot_is_holidays;
    private String ot_subsidy_type;
    /**
     * ot_time is a primitive float: it is 0.0f until set and never null, so "not set" and "zero"
     * look the same to callers. Being a float, it also keeps fractions, so setting 1.5 reads back
     * as 1.5f.
     */
    private float ot_time;
    private String status_flag;
    private String task_flag;
    private String check_type;
    private String create_oper_id;
    private String create_time;
    /**
     * Unlike OutsideDetailBean, the updater id and update time here are Strings, so they can be
     * used as text without a type check.
     */
    private String update_oper_id;
    private String update_time;
    /**
     * The begin and end times are strings, and ot_time is stored apart from them; nothing here
     * derives one from the other or checks that they agree.
     */
    private String ot_begin_time;
    private String ot_end_time;
    /**
     * Both lists are stored and returned by reference and stay null until their setters run.
     */
    private List<CheckUserBean> check_user_list;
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

    public String getOt_begin_time() {
        return ot_begin_time;
    }

    public String getOt_end_time() {
        return ot_end_time;
    }

    public String getOt_id() {
        return ot_id;
    }

    public String getOt_is_holidays() {
        return ot_is_holidays;
    }

    public String getOt_reason() {
        return ot_reason;
    }

    public String getOt_subsidy_type() {
        return ot_subsidy_type;
    }

    public float getOt_time() {
        return ot_time;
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

    public void setOt_begin_time(String ot_begin_time) {
        this.ot_begin_time = ot_begin_time;
    }

    public void setOt_end_time(String ot_end_time) {
        this.ot_end_time = ot_end_time;
    }

    public void setOt_id(String ot_id) {
        this.ot_id = ot_id;
    }

    public void setOt_is_holidays(String ot_is_holidays) {
        this.ot_is_holidays = ot_is_holidays;
    }

    public void setOt_reason(String ot_reason) {
        this.ot_reason = ot_reason;
    }

    public void setOt_subsidy_type(String ot_subsidy_type) {
        this.ot_subsidy_type = ot_subsidy_type;
    }

    public void setOt_time(float ot_time) {
        this.ot_time = ot_time;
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
