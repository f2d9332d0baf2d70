/*
 * Describes one grade by id and name together with its classes as ClassBean entries, giving a
 * two-level grade-to-class tree; each accessor reads or writes a field directly.
 */
package com.solbevel.pajx_sc_android.bean.notice;

import java.util.List;

public class GradeBean {

    /**
     * gra_id
     * String
     * N  年级ID		年级ID
     * gra_name
     * String
     * N  年级名称		年级名称
     */
    private String gra_id;
    private String gra_name;
    /**
     * cls_list
     * Array
     * 班级列表
     */
    private List<ClassBean> cls_list;

    public List<ClassBean> getCls_list() {
        return cls_list;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public void setCls_list(List<ClassBean> cls_list) {
        this.cls_list = cls_list;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }
}
