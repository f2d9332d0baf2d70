/*
 * Holds one class as an id and a display name, both plain strings read and written through
 * accessors with no checks, so either may be null.
 */
package com.solbevel.pajx_sc_android.bean.notice;

public class ClassBean {

    /**
     * cls_id
     * String
     * N		班级ID		班级ID
     */
    private String cls_id;
    /**
     * cls_name
     * String
     * N		班级名称		班级名称
     */
    private String cls_name;

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }
}
