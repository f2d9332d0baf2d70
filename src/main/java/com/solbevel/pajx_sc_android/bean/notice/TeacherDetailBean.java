/*
 * Holds one teacher's ids, name, app and business status flags, grade id and class id, all as
 * strings, and passes them between Android components as a Parcelable. Values come in only through
 * the no-argument constructor and the setters. writeToParcel and the Parcel constructor must keep
 * their seven fields in the same order.
 */
package com.solbevel.pajx_sc_android.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherDetailBean implements Parcelable {
    /**
     * tea_id
     * String
     * 老师ID
     * tjr_id
     * String
     * tea_name
     * String
     * 老师姓名
     * app_status_flag
     * String
     * app开通状态
     * biz_status_flag
     * String
     * 业务状态
     * gra_id
     * String
     * 年级ID
     * cls_id
     * String
     * 班级ID
     */

    private String tea_id;
    private String tjr_id;
    private String tea_name;
    private String app_status_flag;
    private String biz_status_flag;
    private String gra_id;
    private String cls_id;

    public String getApp_status_flag() {
        return app_status_flag;
    }

    public String getBiz_status_flag() {
        return biz_status_flag;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTjr_id() {
        return tjr_id;
    }

    public void setApp_status_flag(String app_status_flag) {
        this.app_status_flag = app_status_flag;
    }

    public void setBiz_status_flag(String biz_status_flag) {
        this.biz_status_flag = biz_status_flag;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTjr_id(String tjr_id) {
        this.tjr_id = tjr_id;
    }

    /**
     * Leaves all seven strings null until their setters run.
     */
    public TeacherDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in declaration order. Because every field is a string, a mismatch
     * between writer and reader would not fail; it would put one value into another field, for
     * example tea_name read into tjr_id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tea_id);
        dest.writeString(this.tjr_id);
        dest.writeString(this.tea_name);
        dest.writeString(this.app_status_flag);
        dest.writeString(this.biz_status_flag);
        dest.writeString(this.gra_id);
        dest.writeString(this.cls_id);
    }

    protected TeacherDetailBean(Parcel in) {
        this.tea_id = in.readString();
        this.tjr_id = in.readString();
        this.tea_name = in.readString();
        this.app_status_flag = in.readString();
        this.biz_status_flag = in.readString();
        this.gra_id = in.readString();
        this.cls_id = in.readString();
    }

    /**
     * createFromParcel rebuilds a bean through the protected constructor, and newArray sizes
     * arrays; Parcelable needs this exact field name.
     */
    public static final Creator<TeacherDetailBean> CREATOR = new Creator<TeacherDetailBean>() {
        @Override
        public TeacherDetailBean createFromParcel(Parcel source) {
            return new TeacherDetailBean(source);
        }

        @Override
        public TeacherDetailBean[] newArray(int size) {
            return new TeacherDetailBean[size];
        }
    };
}
