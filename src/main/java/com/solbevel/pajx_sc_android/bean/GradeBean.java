/*
 * Holds a grade as three strings (an id, a name and a separate display name), with a no-argument
 * constructor and one that sets all three.
 */
package com.solbevel.pajx_sc_android.bean;

/**
 * 年级信息
 */
public class GradeBean {

    private String id;
    private String name;
    /**
     * Stored separately from name; nothing here derives one from the other.
     */
    private String show_name;

    public GradeBean() {
    }

    public GradeBean(String id, String name, String show_name) {
        this.id = id;
        this.name = name;
        this.show_name = show_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }
}
