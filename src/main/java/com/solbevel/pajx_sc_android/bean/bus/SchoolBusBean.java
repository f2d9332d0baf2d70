/*
 * Holds one record of seventeen fields grouped under equ_, tea_ and att_ prefixes, plus flags,
 * last attendance and connection times, and a photo path. Every member is a plain getter or setter
 * that stores and returns the value unchanged, with no validation, conversion or shared state.
 * Setters can therefore be called in any order, and an instance is only as complete as the setters
 * called on it.
 */
package com.solbevel.pajx_sc_android.bean.bus;

public class SchoolBusBean {

    private String equ_no;
    private String att_type_name;
    private String equ_type_name;
    private String equ_id;
    private String equ_name;
    private String equ_desc;
    private String equ_type;
    private String tea_id;
    private String tea_name;
    private String tea_phone;
    private String tea_sex;
    private String tea_no;
    /**
     * real_exists_flag is kept as a String, unlike online_flag, so any comparison against it must
     * be a string comparison rather than a numeric one.
     */
    private String real_exists_flag;
    /**
     * online_flag is the only numeric field here. An instance that never had it set reports 0,
     * while every String field left unset reads as null, so a caller cannot tell an explicit 0
     * from a missing value.
     */
    private int online_flag;
    /**
     * Both time fields are plain Strings; no parsing or format check happens here, so their format
     * is whatever the setter received.
     */
    private String last_att_time;
    private String last_connect_time;
    private String user_photo_path;

    public String getAtt_type_name() {
        return att_type_name;
    }

    public String getEqu_desc() {
        return equ_desc;
    }

    public String getEqu_id() {
        return equ_id;
    }

    public String getEqu_name() {
        return equ_name;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public String getEqu_type() {
        return equ_type;
    }

    public String getEqu_type_name() {
        return equ_type_name;
    }

    public String getLast_att_time() {
        return last_att_time;
    }

    public String getLast_connect_time() {
        return last_connect_time;
    }

    public int getOnline_flag() {
        return online_flag;
    }

    public String getReal_exists_flag() {
        return real_exists_flag;
    }

    public String getTea_id() {
        return tea_id;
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

    public void setAtt_type_name(String att_type_name) {
        this.att_type_name = att_type_name;
    }

    public void setEqu_desc(String equ_desc) {
        this.equ_desc = equ_desc;
    }

    public void setEqu_id(String equ_id) {
        this.equ_id = equ_id;
    }

    public void setEqu_name(String equ_name) {
        this.equ_name = equ_name;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public void setEqu_type(String equ_type) {
        this.equ_type = equ_type;
    }

    public void setEqu_type_name(String equ_type_name) {
        this.equ_type_name = equ_type_name;
    }

    public void setLast_att_time(String last_att_time) {
        this.last_att_time = last_att_time;
    }

    public void setLast_connect_time(String last_connect_time) {
        this.last_connect_time = last_connect_time;
    }

    /**
     * Accepts any int, including negatives; no range is enforced.
     */
    public void setOnline_flag(int online_flag) {
        this.online_flag = online_flag;
    }

    public void setReal_exists_flag(String real_exists_flag) {
        this.real_exists_flag = real_exists_flag;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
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
