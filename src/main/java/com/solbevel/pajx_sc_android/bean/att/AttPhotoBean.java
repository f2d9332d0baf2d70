/*
 * Holds one record of ten text values, each with a getter and setter. Nothing is checked, parsed
 * or derived, so each getter returns exactly what its setter last stored, or null if it was never
 * set.
 */
package com.solbevel.pajx_sc_android.bean.att;

/**
 * No constructor is declared, so Java supplies the public no-argument one and a new instance
 * starts with every field null.
 */
public class AttPhotoBean {

    private String asp_id;
    private String atp_id;
    private String att_time;
    /**
     * Kept as a String like the other fields, so any numeric use needs parsing by the caller; a
     * null or non-numeric value is stored unchanged.
     */
    private String pic_match_ratio;
    private String pic_type;
    private String stu_att_id;
    private String stu_pic;
    private String tea_att_id;
    private String tea_pic;
    private String upload_time;

    public String getAsp_id() {
        return asp_id;
    }

    public void setAsp_id(String asp_id) {
        this.asp_id = asp_id;
    }

    public String getAtp_id() {
        return atp_id;
    }

    public void setAtp_id(String atp_id) {
        this.atp_id = atp_id;
    }

    public String getAtt_time() {
        return att_time;
    }

    public void setAtt_time(String att_time) {
        this.att_time = att_time;
    }

    public String getPic_match_ratio() {
        return pic_match_ratio;
    }

    public void setPic_match_ratio(String pic_match_ratio) {
        this.pic_match_ratio = pic_match_ratio;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getStu_att_id() {
        return stu_att_id;
    }

    public void setStu_att_id(String stu_att_id) {
        this.stu_att_id = stu_att_id;
    }

    public String getStu_pic() {
        return stu_pic;
    }

    public void setStu_pic(String stu_pic) {
        this.stu_pic = stu_pic;
    }

    public String getTea_att_id() {
        return tea_att_id;
    }

    public void setTea_att_id(String tea_att_id) {
        this.tea_att_id = tea_att_id;
    }

    public String getTea_pic() {
        return tea_pic;
    }

    public void setTea_pic(String tea_pic) {
        this.tea_pic = tea_pic;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }
}
