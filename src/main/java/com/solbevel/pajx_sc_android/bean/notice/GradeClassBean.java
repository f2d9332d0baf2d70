/*
 * Carries one row of a grade, class or student selection: ids, names, a type code, the position of
 * an earlier row, and checked and expanded flags. It is built through either constructor and
 * changed through setters. It passes between Android components as a Parcelable, where
 * writeToParcel and the Parcel constructor must agree on field order.
 */
package com.solbevel.pajx_sc_android.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeClassBean implements Parcelable {

    private String gra_id;
    private String cls_id;

    private int up_position; //上一个item的位置
    private String stu_id;
    private String name;
    private String gra_name;
    private int type;

    private boolean isChecked;
    private boolean isOpen; //是否展开

    /**
     * Sets only the two ids, so up_position and type start at 0, the other strings at null and
     * both flags at false.
     */
    public GradeClassBean(String gra_id, String cls_id) {
        this.gra_id = gra_id;
        this.cls_id = cls_id;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getName() {
        return name;
    }


    public String getStu_id() {
        return stu_id;
    }

    public int getType() {
        return type;
    }

    public int getUp_position() {
        return up_position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setUp_position(int up_position) {
        this.up_position = up_position;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes up_position first, then five strings, type, and the two flags as single bytes. The
     * Parcel constructor reads in exactly this order, so any field added or moved must change both
     * places alike.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.up_position);
        dest.writeString(this.gra_id);
        dest.writeString(this.cls_id);
        dest.writeString(this.stu_id);
        dest.writeString(this.name);
        dest.writeString(this.gra_name);
        dest.writeInt(this.type);
        // A flag becomes byte 1 or 0; for example, isChecked true writes 1, and the reader's != 0
        // test turns it back into true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves gra_name null and both flags false, so a bean made here and then parcelled carries a
     * null gra_name.
     */
    public GradeClassBean(int up_position, String gra_id, String cls_id, String stu_id, String name, int type) {
        this.up_position = up_position;
        this.gra_id = gra_id;
        this.cls_id = cls_id;
        this.stu_id = stu_id;
        this.name = name;
        this.type = type;
    }

    protected GradeClassBean(Parcel in) {
        this.up_position = in.readInt();
        this.gra_id = in.readString();
        this.cls_id = in.readString();
        this.stu_id = in.readString();
        this.name = in.readString();
        this.gra_name = in.readString();
        this.type = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.isOpen = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a bean from parcelled data and newArray to size
     * arrays of them; Parcelable needs this exact field name.
     */
    public static final Creator<GradeClassBean> CREATOR = new Creator<GradeClassBean>() {
        @Override
        public GradeClassBean createFromParcel(Parcel source) {
            return new GradeClassBean(source);
        }

        @Override
        public GradeClassBean[] newArray(int size) {
            return new GradeClassBean[size];
        }
    };
}
