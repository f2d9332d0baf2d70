/*
 * Holds attendance counts for one grade and its classes, and lets both levels be passed between
 * Android components as Parcelables. Each level has an id, a name, a display name and three int
 * counts. Each level writes its six fields to a Parcel in a fixed order, and its Parcel
 * constructor reads them back in that same order. The grade's list of classes is not part of the
 * grade's own parcel. Each class must be parceled on its own if it has to cross that boundary.
 */
package com.solbevel.pajx_sc_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 年级班级实体类
 */
public class GradeClassBean implements Parcelable {

    /**
     * The only declared constructor takes a Parcel, so Java supplies no no-argument constructor
     * for this class.
     */
    private String gra_id;
    private String gra_name;
    private String gra_show_name;
    private int gra_stu_att_num;
    private int gra_stu_not_att_num;
    private int gra_stu_num;
    /**
     * Not restored by the Parcel constructor, so a grade rebuilt from a parcel has this list null
     * until setCls_list is called.
     */
    private List<ClsListBean> cls_list;

    public String getGra_id() {
        return gra_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public int getGra_stu_att_num() {
        return gra_stu_att_num;
    }

    public void setGra_stu_att_num(int gra_stu_att_num) {
        this.gra_stu_att_num = gra_stu_att_num;
    }

    public int getGra_stu_not_att_num() {
        return gra_stu_not_att_num;
    }

    public void setGra_stu_not_att_num(int gra_stu_not_att_num) {
        this.gra_stu_not_att_num = gra_stu_not_att_num;
    }

    public int getGra_stu_num() {
        return gra_stu_num;
    }

    public void setGra_stu_num(int gra_stu_num) {
        this.gra_stu_num = gra_stu_num;
    }

    public List<ClsListBean> getCls_list() {
        return cls_list;
    }

    /**
     * Stores the caller's list by reference, with no copy and no null check.
     */
    public void setCls_list(List<ClsListBean> cls_list) {
        this.cls_list = cls_list;
    }

    /**
     * Parcels itself independently of the grade, so a list of these can be sent on its own with
     * the standard Parcel typed-list methods.
     */
    public static class ClsListBean implements Parcelable {

        private String cls_id;
        private String cls_name;
        private String cls_show_name;
        private int cls_stu_att_num;
        private int cls_stu_not_att_num;
        private int cls_stu_num;

        public String getCls_id() {
            return cls_id;
        }

        public void setCls_id(String cls_id) {
            this.cls_id = cls_id;
        }

        public String getCls_name() {
            return cls_name;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }

        public int getCls_stu_att_num() {
            return cls_stu_att_num;
        }

        public void setCls_stu_att_num(int cls_stu_att_num) {
            this.cls_stu_att_num = cls_stu_att_num;
        }

        public int getCls_stu_not_att_num() {
            return cls_stu_not_att_num;
        }

        public void setCls_stu_not_att_num(int cls_stu_not_att_num) {
            this.cls_stu_not_att_num = cls_stu_not_att_num;
        }

        public int getCls_stu_num() {
            return cls_stu_num;
        }

        public void setCls_stu_num(int cls_stu_num) {
            this.cls_stu_num = cls_stu_num;
        }

        /**
         * Zero means the flattened object contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three Strings and then the three ints. The Parcel constructor must read the
         * same six values in the same order, or every later field shifts into the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cls_id);
            dest.writeString(this.cls_name);
            dest.writeString(this.cls_show_name);
            dest.writeInt(this.cls_stu_att_num);
            dest.writeInt(this.cls_stu_not_att_num);
            dest.writeInt(this.cls_stu_num);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. A null String written there
         * comes back as null here.
         */
        protected ClsListBean(Parcel in) {
            this.cls_id = in.readString();
            this.cls_name = in.readString();
            this.cls_show_name = in.readString();
            this.cls_stu_att_num = in.readInt();
            this.cls_stu_not_att_num = in.readInt();
            this.cls_stu_num = in.readInt();
        }

        /**
         * Android looks up this public static field by name when unparceling, so it must keep the
         * name CREATOR.
         */
        public static final Parcelable.Creator<ClsListBean> CREATOR = new Parcelable.Creator<ClsListBean>() {
            @Override
            public ClsListBean createFromParcel(Parcel source) {
                return new ClsListBean(source);
            }

            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            @Override
            public ClsListBean[] newArray(int size) {
                return new ClsListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // cls_list is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the six scalar fields are written. For example, a grade with three classes comes
        // back from the parcel with its counts intact but no classes.
        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);
        dest.writeString(this.gra_show_name);
        dest.writeInt(this.gra_stu_att_num);
        dest.writeInt(this.gra_stu_not_att_num);
        dest.writeInt(this.gra_stu_num);
    }

    /**
     * Mirrors writeToParcel's order, reading three Strings then three ints.
     */
    protected GradeClassBean(Parcel in) {
        this.gra_id = in.readString();
        this.gra_name = in.readString();
        this.gra_show_name = in.readString();
        this.gra_stu_att_num = in.readInt();
        this.gra_stu_not_att_num = in.readInt();
        this.gra_stu_num = in.readInt();
    }

    /**
     * Used by the framework to rebuild a grade from a parcel and to size arrays of grades.
     */
    public static final Parcelable.Creator<GradeClassBean> CREATOR = new Parcelable.Creator<GradeClassBean>() {
        @Override
        public GradeClassBean createFromParcel(Parcel source) {
            return new GradeClassBean(source);
        }

        @Override
        public GradeClassBean[] newArray(int size) {
            return new GradeClassBean[size];
        }
    };
}
