/*
 * Carries one lesson's id, title, title image, type and two status values, all as Strings, and
 * makes it Parcelable so Android can pass it between components. writeToParcel writes the six
 * fields in one fixed order, and the private Parcel constructor, called from CREATOR, reads them
 * back in that same order. A Parcel stores no field names, so both sequences must be edited
 * together.
 */
package com.solbevel.pajx_sc_android.bean.lecture;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonBean implements Parcelable {
    /**
     * les_title : 优课《十米，阳光》赛课教学设计视频
     * les_type : 1
     * try_status : 0
     * study_status: 0
     */

    private String les_id;
    private String les_title;
    private String les_title_img;
    private String les_type;
    private String try_status;
    private String study_status;

    public String getLes_id() {
        return les_id;
    }

    public String getLes_title() {
        return les_title;
    }

    public String getLes_title_img() {
        return les_title_img;
    }

    public String getLes_type() {
        return les_type;
    }

    public String getStudy_status() {
        return study_status;
    }

    public String getTry_status() {
        return try_status;
    }

    public void setLes_id(String les_id) {
        this.les_id = les_id;
    }

    public void setLes_title(String les_title) {
        this.les_title = les_title;
    }

    public void setLes_title_img(String les_title_img) {
        this.les_title_img = les_title_img;
    }

    public void setLes_type(String les_type) {
        this.les_type = les_type;
    }

    public void setStudy_status(String study_status) {
        this.study_status = study_status;
    }

    public void setTry_status(String try_status) {
        this.try_status = try_status;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: swapping, say, les_type and try_status on this side only
        // would silently load each value into the other's field on read.
        dest.writeString(this.les_id);
        dest.writeString(this.les_title);
        dest.writeString(this.les_title_img);
        dest.writeString(this.les_type);
        dest.writeString(this.try_status);
        dest.writeString(this.study_status);
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public LessonBean() {
    }

    /**
     * Mirrors writeToParcel line for line; a null written by writeString reads back as null.
     */
    private LessonBean(Parcel in) {
        this.les_id = in.readString();
        this.les_title = in.readString();
        this.les_title_img = in.readString();
        this.les_type = in.readString();
        this.try_status = in.readString();
        this.study_status = in.readString();
    }

    public static final Parcelable.Creator<LessonBean> CREATOR = new Parcelable.Creator<LessonBean>() {
        @Override
        public LessonBean createFromParcel(Parcel source) {
            return new LessonBean(source);
        }

        @Override
        public LessonBean[] newArray(int size) {
            return new LessonBean[size];
        }
    };
}
