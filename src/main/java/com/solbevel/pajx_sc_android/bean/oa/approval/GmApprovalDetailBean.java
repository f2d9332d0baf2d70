/*
 * Carries one record as ten strings (id, content, detail, status and task flags, check type, and
 * creator and updater ids with their times) plus a list of CheckUserBean and a list of
 * CopyUserBean. Every method is a plain getter or setter, and nothing validates, parses or
 * defaults a value. Each field stays null until it is set, and times are kept as unparsed strings.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;

import java.util.List;

public class GmApprovalDetailBean {
    private String oc_id;
    private String oc_content;
    private String oc_detail;
    /**
     * status_flag and task_flag are kept as raw strings; what their values mean is decided by the
     * callers, not by this class.
     */
    private String status_flag;
    private String task_flag;
    private String check_type;
    private String create_oper_id;
    private String create_time;
    private String update_oper_id;
    private String update_time;
    /**
     * The list is stored and returned as the same reference, so a caller that edits the returned
     * list changes this object; it is null until setCheck_user_list runs.
     */
    private List<CheckUserBean> check_user_list;
    /**
     * As with check_user_list, this list is held by reference and is null until it is set.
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

    public String getOc_content() {
        return oc_content;
    }

    public String getOc_detail() {
        return oc_detail;
    }

    public String getOc_id() {
        return oc_id;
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

    public void setOc_content(String oc_content) {
        this.oc_content = oc_content;
    }

    public void setOc_detail(String oc_detail) {
        this.oc_detail = oc_detail;
    }

    public void setOc_id(String oc_id) {
        this.oc_id = oc_id;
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
