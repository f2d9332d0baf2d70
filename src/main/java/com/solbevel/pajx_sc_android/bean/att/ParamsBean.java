/*
 * Holds the grade, class and student ids as one mutable value, so they can be passed or changed
 * together.
 */
package com.solbevel.pajx_sc_android.bean.att;

public class ParamsBean {

    /**
     * This is the only constructor, so all three ids must be supplied up front, though any may be
     * null.
     */
    public ParamsBean(String gra_id, String cls_id, String stu_id) {
        this.gra_id = gra_id;
        this.cls_id = cls_id;
        this.stu_id = stu_id;
    }

    private String gra_id;
    private String cls_id;
    private String stu_id;

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
}
