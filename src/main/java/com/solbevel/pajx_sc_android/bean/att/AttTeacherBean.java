/*
 * Holds two counts and two lists of AttTeaBean entries, and each AttTeaBean carries five values.
 * Both classes implement Parcelable, each pairing writeToParcel with a Parcel constructor that
 * reads the same values in the same order. The counts are set separately from the lists, so
 * nothing here keeps att_num equal to the size of att_tea.
 */
package com.solbevel.pajx_sc_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttTeacherBean implements Parcelable {

    /**
     * Independent of att_tea. For example, a bean with att_num 5 and a three-entry att_tea list is
     * accepted as it is.
     */
    private int att_num;
    private List<AttTeaBean> att_tea;
    private int not_att_num;
    private List<AttTeaBean> not_att_tea;

    public int getAtt_num() {
        return att_num;
    }

    public List<AttTeaBean> getAtt_tea() {
        return att_tea;
    }

    public int getNot_att_num() {
        return not_att_num;
    }

    public List<AttTeaBean> getNot_att_tea() {
        return not_att_tea;
    }

    public void setAtt_num(int att_num) {
        this.att_num = att_num;
    }

    public void setAtt_tea(List<AttTeaBean> att_tea) {
        this.att_tea = att_tea;
    }

    public void setNot_att_num(int not_att_num) {
        this.not_att_num = not_att_num;
    }

    public void setNot_att_tea(List<AttTeaBean> not_att_tea) {
        this.not_att_tea = not_att_tea;
    }

    /**
     * The two ints are positional in the Parcel; swapping the order here but not in the
     * constructor would exchange att_num and not_att_num on rebuild.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.att_num);
        dest.writeInt(this.not_att_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private and the only constructor, so new cannot be used outside this class, and instances
     * from a Parcel come only through CREATOR below.
     */
    private AttTeacherBean(Parcel in) {
        this.att_num = in.readInt();
        this.not_att_num = in.readInt();
    }

    public static final Creator<AttTeacherBean> CREATOR = new Creator<AttTeacherBean>() {
        @Override
        public AttTeacherBean createFromParcel(Parcel in) {
            return new AttTeacherBean(in);
        }

        @Override
        public AttTeacherBean[] newArray(int size) {
            return new AttTeacherBean[size];
        }
    };

    public static class AttTeaBean implements Parcelable {
        /**
         * An int that defaults to 0 until set; it is the first value written to and read from the
         * Parcel.
         */
        private int att_status;
        private String att_time;
        private String tea_avatar;
        private String tea_id;
        private String tea_name;

        public int getAtt_status() {
            return att_status;
        }

        public String getAtt_time() {
            return att_time;
        }

        public String getTea_avatar() {
            return tea_avatar;
        }

        public String getTea_id() {
            return tea_id;
        }

        public String getTea_name() {
            return tea_name;
        }

        public void setAtt_status(int att_status) {
            this.att_status = att_status;
        }

        public void setAtt_time(String att_time) {
            this.att_time = att_time;
        }

        public void setTea_avatar(String tea_avatar) {
            this.tea_avatar = tea_avatar;
        }

        public void setTea_id(String tea_id) {
            this.tea_id = tea_id;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.att_status);
            dest.writeString(this.att_time);
            dest.writeString(this.tea_avatar);
            dest.writeString(this.tea_id);
            dest.writeString(this.tea_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Package-private and the sole constructor. It reads att_status with readInt, then the
         * four strings in writeToParcel order.
         */
        AttTeaBean(Parcel in) {
            this.att_status = in.readInt();
            this.att_time = in.readString();
            this.tea_avatar = in.readString();
            this.tea_id = in.readString();
            this.tea_name = in.readString();
        }

        public static final Creator<AttTeaBean> CREATOR = new Creator<AttTeaBean>() {
            @Override
            public AttTeaBean createFromParcel(Parcel in) {
                return new AttTeaBean(in);
            }

            @Override
            public AttTeaBean[] newArray(int size) {
                return new AttTeaBean[size];
            }
        };
    }
}
