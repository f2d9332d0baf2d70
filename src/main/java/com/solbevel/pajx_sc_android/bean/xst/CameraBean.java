/*
 * Holds one camera's id, name, class names, status, type codes and camera count, and implements
 * Parcelable so it can be passed in an Intent or Bundle. writeToParcel writes six strings and then
 * two ints, and CREATOR rebuilds the bean through the Parcel constructor, which reads them back in
 * the same order.
 */
package com.solbevel.pajx_sc_android.bean.xst;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraBean implements Parcelable {
    private String camera_id;       //摄像机id
    private String camera_name;     //摄像机名
    private String cls_name;
    private String cls_show_name;
    private String camera_status;   //摄像机状态
    private String camera_type;
    private int type;
    /**
     * The number of camera channels, as the field note says; it stays 0 until setCameraNum runs.
     */
    private int cameraNum;          //多少路摄像机

    public int getCameraNum() {
        return cameraNum;
    }

    public String getCamera_id() {
        return camera_id;
    }

    public String getCamera_name() {
        return camera_name;
    }

    public String getCamera_status() {
        return camera_status;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public int getType() {
        return type;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that would need special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format. The Parcel constructor reads in exactly this
        // sequence, so adding, removing or reordering a field in one place and not the other
        // shifts values into the wrong fields.
        dest.writeString(this.camera_id);
        dest.writeString(this.camera_name);
        dest.writeString(this.cls_name);
        dest.writeString(this.cls_show_name);
        dest.writeString(this.camera_status);
        dest.writeString(this.camera_type);
        dest.writeInt(this.type);
        dest.writeInt(this.cameraNum);
    }

    /**
     * Leaves every string null and both ints 0, for code that fills the bean through setters.
     */
    public CameraBean() {
    }

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel; a string written as null reads back
     * as null.
     */
    protected CameraBean(Parcel in) {
        this.camera_id = in.readString();
        this.camera_name = in.readString();
        this.cls_name = in.readString();
        this.cls_show_name = in.readString();
        this.camera_status = in.readString();
        this.camera_type = in.readString();
        this.type = in.readInt();
        this.cameraNum = in.readInt();
    }

    /**
     * The framework uses this to unparcel single beans and arrays; newArray only allocates null
     * slots.
     */
    public static final Parcelable.Creator<CameraBean> CREATOR = new Parcelable.Creator<CameraBean>() {
        @Override
        public CameraBean createFromParcel(Parcel source) {
            return new CameraBean(source);
        }

        @Override
        public CameraBean[] newArray(int size) {
            return new CameraBean[size];
        }
    };
}
