/*
 * Holds one child area as three strings and makes it Parcelable, so AreaBean can carry a list of
 * them; the write and read methods both use the order area_id, area_code, area_name.
 */
package com.solbevel.pajx_sc_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaChildBean implements Parcelable {
    private String area_id;
    private String area_code;
    private String area_name;

    public String getArea_code() {
        return area_code;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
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
    }

    /**
     * Leaves all three fields null; the protected Parcel constructor is reached through CREATOR
     * instead.
     */
    public AreaChildBean() {
    }

    protected AreaChildBean(Parcel in) {
        this.area_id = in.readString();
        this.area_code = in.readString();
        this.area_name = in.readString();
    }

    /**
     * This static field is what AreaBean's createTypedArrayList call uses to rebuild each entry.
     */
    public static final Parcelable.Creator<AreaChildBean> CREATOR = new Parcelable.Creator<AreaChildBean>() {
        @Override
        public AreaChildBean createFromParcel(Parcel source) {
            return new AreaChildBean(source);
        }

        @Override
        public AreaChildBean[] newArray(int size) {
            return new AreaChildBean[size];
        }
    };
}
