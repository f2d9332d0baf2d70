/*
 * Carries one record as strings (id, reason, status and task flags, check type, creator id and
 * time, begin and end times), a float olo_time, two Object fields for the updater and update time,
 * and lists of CheckUserBean and CopyUserBean. The methods are only getters and setters, with no
 * checks or conversions.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;

import java.util.List;

public class OutsideDetailBean {
    private String olo_id;
    private String olo_reason;
    /**
     * olo_time is a primitive float, so when it is never set it reads as 0.0f rather than null,
     * and a caller cannot tell an unset value from a real zero.
     */
    private float olo_time;
    private String status_flag;
    private String task_flag;
    private String check_type;
    private String create_oper_id;
    private String create_time;
    /**
     * update_oper_id and update_time are typed Object, unlike the String creator fields. A reader
     * must test the runtime type or call toString before using either as text, and either may be
     * null.
     */
    private Object update_oper_id;
    private Object update_time;
    /**
     * The begin and end times are unparsed strings; nothing here checks that the end comes after
     * the begin.
     */
    private String olo_begin_time;
    private String olo_end_time;
    /**
     * Both lists are kept as the references given to their setters and are returned unchanged, so
     * edits made through a getter's result change this object; each is null until set.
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

    public String getOlo_begin_time() {
        return olo_begin_time;
    }

    public String getOlo_end_time() {
        return olo_end_time;
    }

    public String getOlo_id() {
        return olo_id;
    }

    public String getOlo_reason() {
        return olo_reason;
    }

    public float getOlo_time() {
        return olo_time;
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

    public void setOlo_begin_time(String olo_begin_time) {
        this.olo_begin_time = olo_begin_time;
    }

    public void setOlo_end_time(String olo_end_time) {
        this.olo_end_time = olo_end_time;
    }

    public void setOlo_id(String olo_id) {
        this.olo_id = olo_id;
    }

    public void setOlo_reason(String olo_reason) {
        this.olo_reason = olo_reason;
    }

    public void setOlo_time(float olo_time) {
        this.olo_time = olo_time;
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
