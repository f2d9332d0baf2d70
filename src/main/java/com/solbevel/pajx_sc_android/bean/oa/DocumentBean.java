/*
 * Parcelable summary of a document carrying its id, title and creation time, written to and
 * restored from an Android Parcel. writeToParcel and the Parcel constructor both use the order
 * doc_id, doc_title, create_time, and CREATOR builds instances through that constructor.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：文件实体类
 */

public class DocumentBean implements Parcelable {

    private String doc_id;
    private String doc_title;
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, otherwise the following strings land in the wrong fields.
        dest.writeString(this.doc_id);
        dest.writeString(this.doc_title);
        dest.writeString(this.create_time);
    }

    /**
     * Leaves all three fields null.
     */
    public DocumentBean() {
    }

    protected DocumentBean(Parcel in) {
        this.doc_id = in.readString();
        this.doc_title = in.readString();
        this.create_time = in.readString();
    }

    public static final Creator<DocumentBean> CREATOR = new Creator<DocumentBean>() {
        @Override
        public DocumentBean createFromParcel(Parcel source) {
            return new DocumentBean(source);
        }

        @Override
        public DocumentBean[] newArray(int size) {
            return new DocumentBean[size];
        }
    };
}
