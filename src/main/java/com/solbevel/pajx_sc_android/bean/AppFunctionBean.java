/*
 * Describes one function entry (its codes, name, icon resource, counter and badge values, and an
 * image link) and lets Android pass it between components as a Parcelable. Values come in through
 * the two public constructors and the setters. writeToParcel and the protected Parcel constructor
 * must visit the fields in the same order, and CREATOR ties the read side to that constructor.
 */
package com.solbevel.pajx_sc_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppFunctionBean implements Parcelable {
    private String af_code;//功能代码
    private String af_name;//功能名称
    private String af_pcode;//父功能代码
    private int icon;//图标
    private String des;//描述
    private String time;//时间
    /**
     * msgCount and countBg are ints, so an instance built by either public constructor reports 0
     * for both until setMsgCount or setCountBg is called.
     */
    private int msgCount;//消息个数
    private int countBg;//个数背景资源
    private String af_img_url;//功能图标超链接


    /**
     * Leaves af_code, af_pcode and the other text fields null; writeString accepts null, so such
     * an object can still be parcelled.
     */
    public AppFunctionBean(String af_name, int icon) {
        this.af_name = af_name;
        this.icon = icon;
    }

    public AppFunctionBean(String af_code, String af_name, String af_pcode, int icon) {
        this.af_code = af_code;
        this.af_name = af_name;
        this.af_pcode = af_pcode;
        this.icon = icon;
    }

    public String getAf_code() {
        return af_code;
    }

    public String getAf_img_url() {
        return af_img_url;
    }

    public String getAf_name() {
        return af_name;
    }

    public String getAf_pcode() {
        return af_pcode;
    }

    public int getCountBg() {
        return countBg;
    }

    public String getDes() {
        return des;
    }

    public int getIcon() {
        return icon;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getTime() {
        return time;
    }

    public void setAf_code(String af_code) {
        this.af_code = af_code;
    }

    public void setAf_img_url(String af_img_url) {
        this.af_img_url = af_img_url;
    }

    public void setAf_name(String af_name) {
        this.af_name = af_name;
    }

    public void setAf_pcode(String af_pcode) {
        this.af_pcode = af_pcode;
    }

    public void setCountBg(int countBg) {
        this.countBg = countBg;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Prints all nine fields, with unset text shown as null and unset ints as 0.
     */
    @Override
    public String toString() {
        return "AppFunctionBean{" +
                "af_code='" + af_code + '\'' +
                ", af_name='" + af_name + '\'' +
                ", af_pcode='" + af_pcode + '\'' +
                ", icon=" + icon +
                ", des='" + des + '\'' +
                ", time='" + time + '\'' +
                ", msgCount=" + msgCount +
                ", countBg=" + countBg +
                ", af_img_url='" + af_img_url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is af_code, af_name, af_pcode, icon, des, time, af_img_url, msgCount,
     * countBg, which differs from the field declaration order; adding or moving a field here
     * without the same change in the Parcel constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.af_code);
        dest.writeString(this.af_name);
        dest.writeString(this.af_pcode);
        dest.writeInt(this.icon);
        dest.writeString(this.des);
        dest.writeString(this.time);
        dest.writeString(this.af_img_url);
        dest.writeInt(this.msgCount);
        dest.writeInt(this.countBg);
    }

    /**
     * Used by CREATOR. Parcel data carries no field names, so a mismatch with writeToParcel would,
     * for example, put msgCount's value into countBg without any error.
     */
    protected AppFunctionBean(Parcel in) {
        this.af_code = in.readString();
        this.af_name = in.readString();
        this.af_pcode = in.readString();
        this.icon = in.readInt();
        this.des = in.readString();
        this.time = in.readString();
        this.af_img_url = in.readString();
        this.msgCount = in.readInt();
        this.countBg = in.readInt();
    }

    public static final Parcelable.Creator<AppFunctionBean> CREATOR = new Parcelable.Creator<AppFunctionBean>() {
        @Override
        public AppFunctionBean createFromParcel(Parcel source) {
            return new AppFunctionBean(source);
        }

        @Override
        public AppFunctionBean[] newArray(int size) {
            return new AppFunctionBean[size];
        }
    };
}
