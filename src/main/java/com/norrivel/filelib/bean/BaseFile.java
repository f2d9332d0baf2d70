package com.norrivel.filelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A picked file: MediaStore id, title and path. Subclasses parcel their own fields after these.
 */
public abstract class BaseFile implements Parcelable {
    protected int id;
    protected String title;
    protected String path;
    /**
     * Storage key for uploading this file, made on first use and kept with the file.
     */
    protected String key;

    public BaseFile(int id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, title, path, key.
     */
    protected BaseFile(Parcel in) {
        id = in.readInt();
        title = in.readString();
        path = in.readString();
        // key is null here when the file was parcelled before getKey was first called.
        key = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Upload key: upload time in milliseconds plus the file name, e.g. "1571234567890_a.pdf".
     * The same key is returned on every later call.
     */
    public String getKey() {
        if (key == null) {
            // Needs a non-null path. The key is fixed on first call and then travels through the
            // parcel.
            key = System.currentTimeMillis() + "_" + new File(path).getName();
        }
        return key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; subclasses write their own fields after
        // these.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(key);
    }
}
