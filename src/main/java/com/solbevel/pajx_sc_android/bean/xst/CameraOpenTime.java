/*
 * Records one equipment opening window: ids, equipment name, start and end times, a status flag,
 * and create and update audit data. Every field is a String with a plain getter and setter, so
 * nothing here parses, orders or checks the times. Format and meaning come from whatever code
 * fills the object.
 */
package com.solbevel.pajx_sc_android.bean.xst;

public class CameraOpenTime {
    private String create_time;
    private String create_user_id;
    private String equ_id;
    private String equ_name;
    /**
     * The end time is kept as raw text. No code in this class compares it with open_start_time, so
     * an end earlier than the start is stored without complaint.
     */
    private String open_end_time;
    private String open_id;
    private String open_start_time;
    /**
     * Stored as a string flag rather than a boolean or an enum, so any value is kept unchanged.
     */
    private String status_flag;
    private String update_time;
    private String update_user_id;

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getEqu_id() {
        return equ_id;
    }

    public String getEqu_name() {
        return equ_name;
    }

    public String getOpen_end_time() {
        return open_end_time;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getOpen_start_time() {
        return open_start_time;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setEqu_id(String equ_id) {
        this.equ_id = equ_id;
    }

    public void setEqu_name(String equ_name) {
        this.equ_name = equ_name;
    }

    public void setOpen_end_time(String open_end_time) {
        this.open_end_time = open_end_time;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setOpen_start_time(String open_start_time) {
        this.open_start_time = open_start_time;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }
}
