/*
 * Holds one student's record for a homework item: family, student and user identifiers, a look
 * time, names, an avatar URL and the app_reg_num value, all as strings. It implements Parcelable
 * so the record can pass between Android components. writeToParcel writes the eight strings in a
 * fixed order and the protected Parcel constructor reads them back in that same order, with
 * CREATOR wiring that constructor into the framework.
 */
package com.solbevel.pajx_sc_android.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkStuBean implements Parcelable {

    private String fam_id;
    private String stu_id;
    private String nick_name;
    private String UID;
    /**
     * look_time stays a raw string, and no date parsing happens in this class.
     */
    private String look_time;
    private String stu_avatar_url;
    private String stu_name;
    private String app_reg_num;

    public String getApp_reg_num() {
        return app_reg_num;
    }

    public void setApp_reg_num(String app_reg_num) {
        this.app_reg_num = app_reg_num;
    }

    public String getFam_id() {
        return fam_id;
    }

    public void setFam_id(String fam_id) {
        this.fam_id = fam_id;
    }

    public String getLook_time() {
        return look_time;
    }

    public void setLook_time(String look_time) {
        this.look_time = look_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getStu_avatar_url() {
        return stu_avatar_url;
    }

    public void setStu_avatar_url(String stu_avatar_url) {
        this.stu_avatar_url = stu_avatar_url;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: fam_id goes first and app_reg_num eighth. A new
        // field must be added at the same position here and in the Parcel constructor, or every
        // later value lands in the wrong field.
        dest.writeString(this.fam_id);
        dest.writeString(this.stu_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.UID);
        dest.writeString(this.look_time);
        dest.writeString(this.stu_avatar_url);
        dest.writeString(this.stu_name);
        dest.writeString(this.app_reg_num);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. readString returns null for
     * a field that was written as null, so null values survive the round trip.
     */
    protected HomeworkStuBean(Parcel in) {
        this.fam_id = in.readString();
        this.stu_id = in.readString();
        this.nick_name = in.readString();
        this.UID = in.readString();
        this.look_time = in.readString();
        this.stu_avatar_url = in.readString();
        this.stu_name = in.readString();
        this.app_reg_num = in.readString();
    }

    public static final Creator<HomeworkStuBean> CREATOR = new Creator<HomeworkStuBean>() {
        @Override
        public HomeworkStuBean createFromParcel(Parcel source) {
            return new HomeworkStuBean(source);
        }

        @Override
        public HomeworkStuBean[] newArray(int size) {
            return new HomeworkStuBean[size];
        }
    };
}
