/*
 * One flat record that can carry camera-group fields and single-camera fields together with a
 * view_type number and a divider flag. The constructor fills only the view type, group number,
 * group name and divider flag. Camera fields such as id, status, class id, equipment name and the
 * HLS and RTMP addresses stay null until their setters run. Nothing in the class validates or
 * links these values.
 */
package com.solbevel.pajx_sc_android.bean.xst;

public class XstBean {
    private int view_type;
    private String camera_group_name;
    private int camera_group_num;
    private String camera_id;
    private String camera_status;
    private String camera_type;
    private String cls_id;
    private String equ_name;
    /**
     * The HLS and RTMP addresses are held separately, so one can be null while the other is set.
     */
    private String hls;
    private String rtmp_url;
    private String tea_control_flag;
    /**
     * The field name has an is prefix, so its accessors are isShowLine and setShowLine.
     */
    private boolean isShowLine;

    /**
     * With no no-argument constructor, every instance must be created with these four values.
     */
    public XstBean(int view_type, int camera_group_num, String camera_group_name, boolean
            isShowLine) {
        this.view_type = view_type;
        this.camera_group_num = camera_group_num;
        this.camera_group_name = camera_group_name;
        this.isShowLine = isShowLine;
    }

    public String getCamera_group_name() {
        return camera_group_name;
    }

    public int getCamera_group_num() {
        return camera_group_num;
    }

    public String getCamera_id() {
        return camera_id;
    }

    public String getCamera_status() {
        return camera_status;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getEqu_name() {
        return equ_name;
    }

    public String getHls() {
        return hls;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public String getTea_control_flag() {
        return tea_control_flag;
    }

    public int getView_type() {
        return view_type;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setCamera_group_name(String camera_group_name) {
        this.camera_group_name = camera_group_name;
    }

    public void setCamera_group_num(int camera_group_num) {
        this.camera_group_num = camera_group_num;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setEqu_name(String equ_name) {
        this.equ_name = equ_name;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setTea_control_flag(String tea_control_flag) {
        this.tea_control_flag = tea_control_flag;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}
