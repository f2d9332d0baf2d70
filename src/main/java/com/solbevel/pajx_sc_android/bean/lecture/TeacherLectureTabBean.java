/*
 * Mutable tag holder. tag_id and tag_name each have a getter and a setter, and both start null.
 */
package com.solbevel.pajx_sc_android.bean.lecture;

/**
 * 名师讲堂分类标签
 */
public class TeacherLectureTabBean {

    private String tag_id;
    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
