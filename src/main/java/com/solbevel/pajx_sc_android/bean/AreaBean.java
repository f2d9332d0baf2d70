/*
 * Holds one area with its id, code and name plus a nested list of AreaChildBean entries, and
 * parcels the whole tree. The three strings go first, then the list through writeTypedList, and
 * the Parcel constructor reads them back using AreaChildBean.CREATOR.
 */
package com.solbevel.pajx_sc_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AreaBean implements Parcelable {
    private String area_id;
    private String area_code;
    private String area_name;
    private List<AreaChildBean> child;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it also changes this
     * bean.
     */
    public List<AreaChildBean> getChild() {
        return child;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setChild(List<AreaChildBean> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.area_code);
        dest.writeString(this.area_name);
        // Each child is written with its own writeToParcel; a null list is read back as null
        // rather than as an empty list.
        dest.writeTypedList(this.child);
    }

    public AreaBean() {
    }

    protected AreaBean(Parcel in) {
        this.area_id = in.readString();
        this.area_code = in.readString();
        this.area_name = in.readString();
        this.child = in.createTypedArrayList(AreaChildBean.CREATOR);
    }

    public static final Parcelable.Creator<AreaBean> CREATOR = new Parcelable.Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
