/*
 * Mutable agenda item. Both fields have getters and setters and start null, and nothing checks
 * that either one is filled.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：会议议程实体类
 */

public class MeetingBean {

    private String theme;//议题
    private String spokesman;//发言人

    public String getSpokesman() {
        return spokesman;
    }

    public String getTheme() {
        return theme;
    }

    public void setSpokesman(String spokesman) {
        this.spokesman = spokesman;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
