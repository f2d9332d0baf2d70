/*
 * Holds a teacher's name and avatar together with a list of attendance records, and lets both
 * levels be passed between Android components as Parcelables. Each record holds card, device,
 * direction, school, teacher and temperature fields as Strings, plus one int picture count. Each
 * class writes its fields to a Parcel in declaration order, and its Parcel constructor reads them
 * back in the same order. The outer object's parcel carries only the name and avatar. The records
 * must be parceled separately to survive that trip.
 */
package com.solbevel.pajx_sc_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor is private and takes a Parcel, so outside code gets instances
 * through CREATOR or reflection, not through new.
 */
public class TeacherInfoBean implements Parcelable{

    private String tea_avatar;
    private String tea_name;
    /**
     * Stored and returned by reference; after a parcel round trip it is null, because the Parcel
     * constructor never sets it.
     */
    private List<TeaListBean> tea_list;

    public String getTea_avatar() {
        return tea_avatar;
    }

    public void setTea_avatar(String tea_avatar) {
        this.tea_avatar = tea_avatar;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public List<TeaListBean> getTea_list() {
        return tea_list;
    }

    public void setTea_list(List<TeaListBean> tea_list) {
        this.tea_list = tea_list;
    }

    /**
     * Parcels its twelve fields on its own, so a list of records can cross component boundaries
     * without the outer bean.
     */
    public static class TeaListBean implements Parcelable {

        private String att_desc;
        private String att_time;
        private String card_sn;
        private String equ_no;
        private String inout_type;
        /**
         * The only int field here; every other record field, including the time and temperature,
         * is kept as a String.
         */
        private int pic_count;
        private String scl_name;
        private String tea_att_id;
        private String tea_id;
        private String tea_name;
        private String tea_no;
        /**
         * Kept as text, so any numeric parsing or comparison is left to the caller.
         */
        private String temperature;

        public String getAtt_desc() {
            return att_desc;
        }

        public void setAtt_desc(String att_desc) {
            this.att_desc = att_desc;
        }

        public String getAtt_time() {
            return att_time;
        }

        public void setAtt_time(String att_time) {
            this.att_time = att_time;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public String getEqu_no() {
            return equ_no;
        }

        public void setEqu_no(String equ_no) {
            this.equ_no = equ_no;
        }

        public String getInout_type() {
            return inout_type;
        }

        public void setInout_type(String inout_type) {
            this.inout_type = inout_type;
        }

        public int getPic_count() {
            return pic_count;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public String getScl_name() {
            return scl_name;
        }

        public void setScl_name(String scl_name) {
            this.scl_name = scl_name;
        }

        public String getTea_att_id() {
            return tea_att_id;
        }

        public void setTea_att_id(String tea_att_id) {
            this.tea_att_id = tea_att_id;
        }

        public String getTea_id() {
            return tea_id;
        }

        public void setTea_id(String tea_id) {
            this.tea_id = tea_id;
        }

        public String getTea_name() {
            return tea_name;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }

        public String getTea_no() {
            return tea_no;
        }

        public void setTea_no(String tea_no) {
            this.tea_no = tea_no;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all twelve fields in declaration order. Changing the order here without changing
         * the constructor to match would misread every field after the change.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.att_desc);
            dest.writeString(this.att_time);
            dest.writeString(this.card_sn);
            dest.writeString(this.equ_no);
            dest.writeString(this.inout_type);
            // This is the sixth value written, and it is written with writeInt, so the constructor
            // must also read the sixth value with readInt.
            dest.writeInt(this.pic_count);
            dest.writeString(this.scl_name);
            dest.writeString(this.tea_att_id);
            dest.writeString(this.tea_id);
            dest.writeString(this.tea_name);
            dest.writeString(this.tea_no);
            dest.writeString(this.temperature);
        }

        /**
         * Reads back in the same order writeToParcel used: five Strings, one int, then six
         * Strings.
         */
        protected TeaListBean(Parcel in) {
            this.att_desc = in.readString();
            this.att_time = in.readString();
            this.card_sn = in.readString();
            this.equ_no = in.readString();
            this.inout_type = in.readString();
            // Matches the writeInt above; reading this slot with readString would throw off every
            // read after it.
            this.pic_count = in.readInt();
            this.scl_name = in.readString();
            this.tea_att_id = in.readString();
            this.tea_id = in.readString();
            this.tea_name = in.readString();
            this.tea_no = in.readString();
            this.temperature = in.readString();
        }

        /**
         * The framework locates this by its exact name CREATOR, so the field must stay public,
         * static and final.
         */
        public static final Creator<TeaListBean> CREATOR = new Creator<TeaListBean>() {
            @Override
            public TeaListBean createFromParcel(Parcel source) {
                return new TeaListBean(source);
            }

            @Override
            public TeaListBean[] newArray(int size) {
                return new TeaListBean[size];
            }
        };
    }

    /**
     * Zero means no file descriptors are present in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // tea_list is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the avatar first, then the name; the private constructor relies on that order.
        dest.writeString(this.tea_avatar);
        dest.writeString(this.tea_name);
    }

    /**
     * Private, so only CREATOR below can call it. It leaves tea_list null.
     */
    private TeacherInfoBean(Parcel in) {
        this.tea_avatar = in.readString();
        this.tea_name = in.readString();
    }

    /**
     * Rebuilds the outer bean from a parcel and sizes arrays of it. newArray returns slots that
     * are all null.
     */
    public static final Creator<TeacherInfoBean> CREATOR = new Creator<TeacherInfoBean>() {
        @Override
        public TeacherInfoBean createFromParcel(Parcel source) {
            return new TeacherInfoBean(source);
        }

        @Override
        public TeacherInfoBean[] newArray(int size) {
            return new TeacherInfoBean[size];
        }
    };
}
