/*
 * Holds the details of one expense entry as mutable String fields, plus two lists of CheckUserBean
 * and CopyUserBean entries. Each field has a plain getter and setter with no checks or copying, so
 * unset fields and lists stay null.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;

import java.util.List;

public class ExpenseDetailBean {

    private String create_oper_id;
    private String create_time;
    private String or_detail;   //报销说明
    private String or_id;
    private String or_pic;       //图片
    private String reimb_remark;  //备注说明
    private String scl_id;
    private String status_flag;
    private String task_flag;
    private String update_oper_id;
    private String update_time;
    /**
     * Both lists stay null until set. They are stored by reference, so the caller and this bean
     * share the same list object.
     */
    private List<CheckUserBean> check_user_list;
    private List<CopyUserBean> copy_user_list;

    /**
     * Returns the stored list directly, so callers should handle null before iterating.
     */
    public List<CheckUserBean> getCheck_user_list() {
        return check_user_list;
    }

    public void setCheck_user_list(List<CheckUserBean> check_user_list) {
        this.check_user_list = check_user_list;
    }

    /**
     * Like the check list, this may be null and is not copied on return.
     */
    public List<CopyUserBean> getCopy_user_list() {
        return copy_user_list;
    }

    public void setCopy_user_list(List<CopyUserBean> copy_user_list) {
        this.copy_user_list = copy_user_list;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOr_detail() {
        return or_detail;
    }

    public void setOr_detail(String or_detail) {
        this.or_detail = or_detail;
    }

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    /**
     * Returns the raw text as set. No splitting or URL handling takes place here.
     */
    public String getOr_pic() {
        return or_pic;
    }

    public void setOr_pic(String or_pic) {
        this.or_pic = or_pic;
    }

    public String getReimb_remark() {
        return reimb_remark;
    }

    public void setReimb_remark(String reimb_remark) {
        this.reimb_remark = reimb_remark;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getTask_flag() {
        return task_flag;
    }

    public void setTask_flag(String task_flag) {
        this.task_flag = task_flag;
    }

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

}
