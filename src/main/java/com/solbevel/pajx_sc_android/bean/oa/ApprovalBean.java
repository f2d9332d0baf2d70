/*
 * Parcelable value object describing one approval participant by a numeric type, avatar, name,
 * user id and true name, so it can be written to and restored from an Android Parcel.
 * writeToParcel and the Parcel constructor must stay in step: both handle type first, then avatar,
 * name, user_id and true_name. CREATOR rebuilds instances through that constructor.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：oa审批
 */

public class ApprovalBean implements Parcelable {

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int type;

    private String avatar;
    private String name;
    private String user_id;

    /**
     * No constructor sets this except the Parcel one, so it stays null after the other
     * constructors until setTrue_name is called.
     */
    private String true_name;

    public ApprovalBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: a new field must be added at the same position in the
        // Parcel constructor, or every later field is read shifted. Null strings are written and
        // read back as null.
        dest.writeInt(this.type);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.user_id);
        dest.writeString(this.true_name);
    }

    /**
     * Leaves avatar, name, user_id and true_name null.
     */
    public ApprovalBean(int type) {
        this.type = type;
    }

    /**
     * For example, ApprovalBean(2, "a", "n", "u") writes int 2 then "a", "n", "u" and a null
     * true_name, and reading restores the same five values.
     */
    public ApprovalBean(int type, String avatar, String name, String user_id) {
        this.type = type;
        this.avatar = avatar;
        this.name = name;
        this.user_id = user_id;
    }

    protected ApprovalBean(Parcel in) {
        this.type = in.readInt();
        this.avatar = in.readString();
        this.name = in.readString();
        this.user_id = in.readString();
        this.true_name = in.readString();
    }

    public static final Creator<ApprovalBean> CREATOR = new Creator<ApprovalBean>() {
        @Override
        public ApprovalBean createFromParcel(Parcel source) {
            return new ApprovalBean(source);
        }

        @Override
        public ApprovalBean[] newArray(int size) {
            return new ApprovalBean[size];
        }
    };
}
