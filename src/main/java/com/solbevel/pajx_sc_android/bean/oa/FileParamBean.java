/*
 * Parcelable description of one attachment by file name, url, size and type, built from all four
 * values at once and restorable from an Android Parcel. The write and read paths share the order
 * file_name, url, file_size, file_type, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：OA 请求 附件参数
 */

public class FileParamBean implements Parcelable {
    private String file_name;
    private String url;
    private String file_size;
    private String file_type;

    /**
     * No no-argument constructor exists, so outside Parcel restoration every instance is created
     * with all four values given, though any of them may be null.
     */
    public FileParamBean(String file_name, String url, String file_size, String file_type) {
        this.file_name = file_name;
        this.url = url;
        this.file_size = file_size;
        this.file_type = file_type;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    /**
     * The accessors for file_name are named getFilename and setFilename, without the underscore
     * the other accessors keep.
     */
    public String getFilename() {
        return file_name;
    }

    public String getUrl() {
        return url;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setFilename(String filename) {
        this.file_name = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file_name);
        dest.writeString(this.url);
        dest.writeString(this.file_size);
        dest.writeString(this.file_type);
    }

    protected FileParamBean(Parcel in) {
        this.file_name = in.readString();
        this.url = in.readString();
        this.file_size = in.readString();
        this.file_type = in.readString();
    }

    public static final Creator<FileParamBean> CREATOR = new Creator<FileParamBean>() {
        @Override
        public FileParamBean createFromParcel(Parcel source) {
            return new FileParamBean(source);
        }

        @Override
        public FileParamBean[] newArray(int size) {
            return new FileParamBean[size];
        }
    };
}
