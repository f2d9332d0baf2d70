/*
 * Holds one record as twelve strings (id, type, desc, pic, thing, status and task flags, creator
 * and updater ids with their times, and scl_id) plus lists of CheckUserBean and CopyUserBean. Each
 * method only gets or sets one field, with no checking, parsing or defaults. Every field starts
 * null and stays null until its setter runs.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;

import java.util.List;

public class RepairDetailBean {
    private String repair_id;
    private String repair_type;
    private String repair_desc;
    /**
     * repair_pic is held as a single String with no splitting or format check; any structure
     * inside it is for callers to handle.
     */
    private String repair_pic;
    private String repair_thing;
    /**
     * status_flag and task_flag hold raw strings; this class gives their values no meaning and
     * does not restrict them.
     */
    private String status_flag;
    private String task_flag;
    private String create_oper_id;
    private String create_time;
    /**
     * The updater id and update time are Strings here, unlike the Object-typed fields in
     * OutsideDetailBean and PurchaseDetailBean, so they can be read as text directly.
     */
    private String update_oper_id;
    private String update_time;
    private String scl_id;
    /**
     * Both lists are held and returned by reference, so edits through a getter's result reach this
     * object, and each is null until set.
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

    public String getRepair_desc() {
        return repair_desc;
    }

    public String getRepair_id() {
        return repair_id;
    }

    public String getRepair_pic() {
        return repair_pic;
    }

    public String getRepair_thing() {
        return repair_thing;
    }

    public String getRepair_type() {
        return repair_type;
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

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public String getUpdate_time() {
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

    public void setRepair_desc(String repair_desc) {
        this.repair_desc = repair_desc;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public void setRepair_pic(String repair_pic) {
        this.repair_pic = repair_pic;
    }

    public void setRepair_thing(String repair_thing) {
        this.repair_thing = repair_thing;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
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

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
