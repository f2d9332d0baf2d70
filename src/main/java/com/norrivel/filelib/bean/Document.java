/*
 * Holds one picked file's metadata on top of BaseFile's id, title and path, and travels between
 * components as a Parcelable. The Parcel constructor and writeToParcel read and write the same
 * fields in the same order, BaseFile's first, so the two must change together. Equality and
 * hashing use only the id, so a HashSet keeps one entry per id.
 */
package com.norrivel.filelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrivel.filelib.FileType;
import com.norrivel.filelib.Utils;

import java.io.File;

public class Document extends BaseFile {
    private String mimeType;
    /**
     * Size is kept as text, exactly as given to setSize; no parsing or formatting happens here.
     */
    private String size;
    private FileType fileType;
    private String displayName;
    private String thumbnailPath;

    public Document(int id, String title, String path) {
        super(id, title, path);
    }

    /**
     * Leaves id 0 and a null title and path; getFileName throws until setPath supplies a path,
     * because File rejects a null path.
     */
    public Document() {
        super(0, null, null);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Reads in the order writeToParcel writes: BaseFile's fields via super, then mimeType, size,
     * fileType, displayName and thumbnailPath. Any mismatch would shift every later field.
     */
    protected Document(Parcel in) {
        super(in);
        mimeType = in.readString();
        size = in.readString();
        fileType = in.readParcelable(FileType.class.getClassLoader());
        displayName = in.readString();
        thumbnailPath = in.readString();
    }

    /**
     * Compares ids only, so two documents with id 5 but different paths are equal; instanceof also
     * lets subclasses compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Document)) {
            return false;
        }

        Document that = (Document) o;
        if (id != that.id) {
            return false;
        }

        return true;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Returns the id, which matches the id-only rule in equals.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSize() {
        return size;
    }

    public String getFileName() {
        return new File(path).getName();
    }

    /**
     * Checks the path against the suffixes through Utils.endsWithAny; the title and display name
     * are not checked.
     */
    public boolean hasSuffixIn(String[] suffixes) {
        return Utils.endsWithAny(suffixes, path);
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists only mimeType, size and fileType; id, path and the names are left out.
     */
    @Override
    public String toString() {
        return "Document{" +
                "mimeType='" + mimeType + '\'' +
                ", size='" + size + '\'' +
                ", fileType=" + fileType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mimeType);
        dest.writeString(size);
        dest.writeParcelable(fileType, flags);
        dest.writeString(displayName);
        dest.writeString(thumbnailPath);
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
