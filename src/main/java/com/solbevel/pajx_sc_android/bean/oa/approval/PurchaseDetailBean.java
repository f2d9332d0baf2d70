/*
 * Holds one record as strings (id, detail, reason, status and task flags, type, remark, creator id
 * and time, op_time, scl_id), two Object fields for the updater and update time, and lists of
 * CheckUserBean and CopyUserBean. Only getters and setters exist, and nothing validates or
 * converts a value. Unlike the detail classes here that carry check_type, this class has no such
 * field.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;

import java.util.List;

public class PurchaseDetailBean {
    private String op_id;
    private String op_detail;
    private String op_reason;
    private String status_flag;
    private String task_flag;
    private String op_type;
    private String remark;
    private String create_oper_id;
    private String create_time;
    /**
     * update_oper_id and update_time are declared Object, so callers get no guarantee of a String:
     * they must check the runtime type or use toString, and must handle null.
     */
    private Object update_oper_id;
    private Object update_time;
    /**
     * op_time is a String rather than a number or date, and nothing in this class parses it.
     */
    private String op_time;
    /**
     * scl_id is a plain string with no lookup or check in this class; it is null until setScl_id
     * runs.
     */
    private String scl_id;
    /**
     * Both lists are returned as the same references that were set, so changes made through them
     * change this object, and they are null before their setters are called.
     */
    private List<CheckUserBean> check_user_list;
    private List<CopyUserBean> copy_user_list;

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

    public String getOp_detail() {
        return op_detail;
    }

    public String getOp_id() {
        return op_id;
    }

    public String getOp_reason() {
        return op_reason;
    }

    public String getOp_time() {
        return op_time;
    }

    public String getOp_type() {
        return op_type;
    }

    public String getRemark() {
        return remark;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public String getTask_flag() {
        return task_flag;
    }

    public Object getUpdate_oper_id() {
        return update_oper_id;
    }

    public Object getUpdate_time() {
        return update_time;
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

    public void setOp_detail(String op_detail) {
        this.op_detail = op_detail;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public void setOp_reason(String op_reason) {
        this.op_reason = op_reason;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setTask_flag(String task_flag) {
        this.task_flag = task_flag;
    }

    public void setUpdate_oper_id(Object update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }
}
