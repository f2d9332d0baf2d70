/*
 * Immutable pair, set once in the constructor. With no setters, changing a filter means building a
 * new instance.
 */
package com.solbevel.pajx_sc_android.bean.leave;

/**
 * 请假记录筛选项：显示的文字与提交的id（“全部”项的id为空）
 */
public class LeaveFilterBean {

    private String content;
    private String id;

    public LeaveFilterBean(String content, String id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
