/*
 * Holds one tab as an id and a name, cname, both strings with plain getters and setters.
 */
package com.solbevel.pajx_sc_android.bean;

public class ParentClassTabBean {

    private String id;
    private String cname;

    public String getCname() {
        return cname;
    }

    public String getId() {
        return id;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setId(String id) {
        this.id = id;
    }
}
