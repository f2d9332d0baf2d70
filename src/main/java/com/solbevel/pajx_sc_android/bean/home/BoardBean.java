/*
 * Mutable holder for one headline string, null until assigned.
 */
package com.solbevel.pajx_sc_android.bean.home;

/**
 * 首页滚动公告
 */
public class BoardBean {
    private String title;//公告标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
