/*
 * A named group of file extensions with an icon, used to match paths and choose row icons, and
 * Parcelable so it can travel in Intents and Bundles.
 */
package com.norrivel.filelib;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

public class FileType implements Parcelable {

    public static final Creator<FileType> CREATOR = new Creator<FileType>() {
        @Override
        public FileType createFromParcel(Parcel in) {
            return new FileType(in);
        }

        @Override
        public FileType[] newArray(int size) {
            return new FileType[size];
        }
    };
    public String name;
    public String[] extensions;
    @DrawableRes
    public int iconRes;

    public FileType(String name, String[] extensions, @DrawableRes int iconRes) {
        this.name = name;
        this.extensions = extensions;
        this.iconRes = iconRes;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (name, iconRes, extensions);
     * the two methods must change together.
     */
    protected FileType(Parcel in) {
        name = in.readString();
        iconRes = in.readInt();
        extensions = in.createStringArray();
    }

    /**
     * An iconRes of 0 means no icon was given, so the library's generic file icon is returned
     * instead.
     */
    public int getIconRes() {
        if (iconRes == 0) {
            return R.drawable.ic_file;
        }
        return iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeStringArray(extensions);
    }
}
