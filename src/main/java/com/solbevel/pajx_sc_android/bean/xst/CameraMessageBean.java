/*
 * Describes one camera group by its number, its display name and the XstBean entries that belong
 * to it, all read and set through plain accessors.
 */
package com.solbevel.pajx_sc_android.bean.xst;

import java.util.List;

public class CameraMessageBean {
    private int camera_group_num;
    private String camera_group_name;
    /**
     * The setter stores the given list reference without copying it, so the caller and this bean
     * share the same list.
     */
    private List<XstBean> camera_group_list;

    public List<XstBean> getCamera_group_list() {
        return camera_group_list;
    }

    public String getCamera_group_name() {
        return camera_group_name;
    }

    public int getCamera_group_num() {
        return camera_group_num;
    }

    public void setCamera_group_list(List<XstBean> camera_group_list) {
        this.camera_group_list = camera_group_list;
    }

    public void setCamera_group_name(String camera_group_name) {
        this.camera_group_name = camera_group_name;
    }

    public void setCamera_group_num(int camera_group_num) {
        this.camera_group_num = camera_group_num;
    }
}
