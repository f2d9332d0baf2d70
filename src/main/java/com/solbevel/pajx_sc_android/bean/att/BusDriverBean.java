/*
 * Holds fourteen values, thirteen as text and one as Object, alongside whatever it inherits from
 * BasePagingBean, with a plain getter and setter for each. It is not Parcelable and does no
 * checking or conversion.
 */
package com.solbevel.pajx_sc_android.bean.att;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

/**
 * Extends BasePagingBean, so an instance can be passed wherever that type is expected, and the
 * fields below are added to the inherited ones.
 */
public class BusDriverBean extends BasePagingBean {

    private String cls_id;
    private String gra_id;
    /**
     * This and the other flag fields are kept as Strings, so comparisons against expected values
     * must be string comparisons, for instance with equals rather than ==.
     */
    private String rec_att_msg_flag;
    private String role_flag;
    private String scl_id;
    private String status_flag;
    /**
     * Declared as Object, so it accepts a value of any type; callers reading it through getSubject
     * must check and cast it before use.
     */
    private Object subject;
    private String tea_id;
    private String tea_job_id;
    private String tea_name;
    private String tea_no;
    /**
     * Kept as text, so leading zeros or symbols in the value stay as received.
     */
    private String tea_phone;
    private String tea_sex;
    private String user_photo_path;

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getRec_att_msg_flag() {
        return rec_att_msg_flag;
    }

    public String getRole_flag() {
        return role_flag;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public Object getSubject() {
        return subject;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_job_id() {
        return tea_job_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTea_no() {
        return tea_no;
    }

    public String getTea_phone() {
        return tea_phone;
    }

    public String getTea_sex() {
        return tea_sex;
    }

    public String getUser_photo_path() {
        return user_photo_path;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setRec_att_msg_flag(String rec_att_msg_flag) {
        this.rec_att_msg_flag = rec_att_msg_flag;
    }

    public void setRole_flag(String role_flag) {
        this.role_flag = role_flag;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setSubject(Object subject) {
        this.subject = subject;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_job_id(String tea_job_id) {
        this.tea_job_id = tea_job_id;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTea_no(String tea_no) {
        this.tea_no = tea_no;
    }

    public void setTea_phone(String tea_phone) {
        this.tea_phone = tea_phone;
    }

    public void setTea_sex(String tea_sex) {
        this.tea_sex = tea_sex;
    }

    public void setUser_photo_path(String user_photo_path) {
        this.user_photo_path = user_photo_path;
    }
}
