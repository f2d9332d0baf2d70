/*
 * Groups two lists of AttStuBean entries under one Parcelable class, and each AttStuBean carries
 * thirteen values that it can flatten into an Android Parcel and rebuild from one. Rebuilding goes
 * through each class's CREATOR, whose createFromParcel calls the Parcel constructor. That
 * constructor has to read values in the same order, and with the same types, that writeToParcel
 * wrote them. Neither class declares a no-argument constructor; each one's sole declared
 * constructor takes a Parcel.
 */
package com.solbevel.pajx_sc_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttStudentBean implements Parcelable {

    /**
     * The getter hands back this same list object rather than a copy, so changes made through it
     * show in the bean; it is null until setAtt_stu is called.
     */
    private List<AttStuBean> att_stu;
    private List<AttStuBean> not_att_stu;

    public List<AttStuBean> getAtt_stu() {
        return att_stu;
    }

    public List<AttStuBean> getNot_att_stu() {
        return not_att_stu;
    }

    public void setAtt_stu(List<AttStuBean> att_stu) {
        this.att_stu = att_stu;
    }

    public void setNot_att_stu(List<AttStuBean> not_att_stu) {
        this.not_att_stu = not_att_stu;
    }

    /**
     * Zero tells Android that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected AttStudentBean(Parcel in) {

    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances; newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<AttStudentBean> CREATOR = new Creator<AttStudentBean>() {
        @Override
        public AttStudentBean createFromParcel(Parcel in) {
            return new AttStudentBean(in);
        }

        @Override
        public AttStudentBean[] newArray(int size) {
            return new AttStudentBean[size];
        }
    };

    /**
     * Parcelable in its own right, so entries can be written into a Parcel one by one and rebuilt
     * through their own CREATOR.
     */
    public static class AttStuBean implements Parcelable {
        private String bld_id;
        private String bld_name;
        private String bld_show_name;
        private String floor_id;
        private String floor_name;
        /**
         * This field is part of the parceled fields below, so a copy rebuilt from a Parcel keeps
         * it.
         */
        private String last_att_time;
        private String room_id;
        private String room_name;
        private String room_show_name;
        /**
         * The only int among the entry's values. It defaults to 0 and travels with writeInt and
         * readInt rather than as a string.
         */
        private int stu_att_num;
        private String stu_avatar;
        private String stu_id;
        private String stu_name;

        public String getBld_id() {
            return bld_id;
        }

        public String getBld_name() {
            return bld_name;
        }

        public String getBld_show_name() {
            return bld_show_name;
        }

        public String getFloor_id() {
            return floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public String getLast_att_time() {
            return last_att_time;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_show_name() {
            return room_show_name;
        }

        public int getStu_att_num() {
            return stu_att_num;
        }

        public String getStu_avatar() {
            return stu_avatar;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setBld_id(String bld_id) {
            this.bld_id = bld_id;
        }

        public void setBld_name(String bld_name) {
            this.bld_name = bld_name;
        }

        public void setBld_show_name(String bld_show_name) {
            this.bld_show_name = bld_show_name;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public void setLast_att_time(String last_att_time) {
            this.last_att_time = last_att_time;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public void setRoom_show_name(String room_show_name) {
            this.room_show_name = room_show_name;
        }

        public void setStu_att_num(int stu_att_num) {
            this.stu_att_num = stu_att_num;
        }

        public void setStu_avatar(String stu_avatar) {
            this.stu_avatar = stu_avatar;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twelve strings and one int in a fixed order that the Parcel constructor mirrors.
         * A Parcel stores no field names, so inserting, removing or reordering a value on only one
         * side makes every later read pick up its neighbour's data. For example, moving
         * stu_att_num one place would read a string slot as an int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bld_id);
            dest.writeString(this.bld_name);
            dest.writeString(this.bld_show_name);
            dest.writeString(this.floor_id);
            dest.writeString(this.floor_name);
            dest.writeString(this.last_att_time);
            dest.writeString(this.room_id);
            dest.writeString(this.room_name);
            dest.writeString(this.room_show_name);
            dest.writeInt(this.stu_att_num);
            dest.writeString(this.stu_avatar);
            dest.writeString(this.stu_id);
            dest.writeString(this.stu_name);
        }

        /**
         * Reads in exactly the write order: the first nine values as strings, the tenth with
         * readInt into stu_att_num, then the last three as strings. A string written as null comes
         * back as null.
         */
        protected AttStuBean(Parcel in) {
            this.bld_id = in.readString();
            this.bld_name = in.readString();
            this.bld_show_name = in.readString();
            this.floor_id = in.readString();
            this.floor_name = in.readString();
            this.last_att_time = in.readString();
            this.room_id = in.readString();
            this.room_name = in.readString();
            this.room_show_name = in.readString();
            this.stu_att_num = in.readInt();
            this.stu_avatar = in.readString();
            this.stu_id = in.readString();
            this.stu_name = in.readString();
        }

        /**
         * Rebuilds one entry through the Parcel constructor; newArray gives an array of null slots
         * for the caller to fill.
         */
        public static final Creator<AttStuBean> CREATOR = new Creator<AttStuBean>() {
            @Override
            public AttStuBean createFromParcel(Parcel in) {
                return new AttStuBean(in);
            }

            @Override
            public AttStuBean[] newArray(int size) {
                return new AttStuBean[size];
            }
        };
    }
}
