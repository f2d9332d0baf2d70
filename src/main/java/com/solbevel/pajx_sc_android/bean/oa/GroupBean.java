/*
 * Breadcrumb entry built from a name and an id. Only the id has a setter, so the shown name is
 * fixed at creation while the id can be repointed later.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：通讯录导航（面包屑）实体类，group_id为"0"表示根节点
 */

public class GroupBean {

    private String group_name;
    private String group_id;

    public GroupBean(String group_name, String group_id) {
        this.group_name = group_name;
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
