/*
 * Read-only event holder. Title and content are never assigned here and start null.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：校历事件实体类
 */

public class CalendarBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
