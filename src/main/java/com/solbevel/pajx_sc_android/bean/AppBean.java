/*
 * Holds one platform record as six text fields, each with a plain getter and setter and no
 * validation, so every field reads null until it is set.
 */
package com.solbevel.pajx_sc_android.bean;

public class AppBean {
    private String app_id;//平台代码
    private String app_name;//平台名称
    private String app_url;//默认页面
    private String update_desc;//更新描述
    private String update_time;//更新时间
    /**
     * Kept as a String, so any ordering of versions has to be parsed by the caller; nothing in
     * this class compares or converts it.
     */
    private String version;//版本号

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
