/*
 * Carries one record of twenty-four text values plus a list of AttListBean entries, and each
 * AttListBean holds nine values. Both classes implement Parcelable, so they can be flattened into
 * an Android Parcel and rebuilt through their CREATOR fields. Each writeToParcel and its matching
 * Parcel constructor must list the same fields in the same order, with matching read and write
 * types. Getters and setters store and return values untouched, with no parsing or checks.
 */
package com.solbevel.pajx_sc_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttendanceBean implements Parcelable {

    /**
     * Every scalar field of this class is a String, so values such as insch_year or create_time
     * are kept as the text received, and any parsing happens in the caller.
     */
    private String biz_type;
    private String biz_type_name;
    private String bld_name;
    private String bld_show_name;
    private String cls_name;
    private String cls_show_name;
    private String create_time;
    private String gra_name;
    private String gra_show_name;
    private String insch_no;
    private String insch_year;
    /**
     * room_name and room_show_name are two separate values, and nothing here derives one from the
     * other; the same holds for the bld_, cls_ and gra_ pairs.
     */
    private String room_name;
    private String room_show_name;
    private String scl_name;
    private String stay_name;
    private String stu_addr;
    private String stu_birth;
    private String stu_id;
    private String stu_idcard;
    private String stu_name;
    private String stu_nation;
    private String stu_no;
    private String stu_photo_path;
    private String stu_sex;
    /**
     * Held by reference: getAtt_list returns this same list, so adding to it changes the bean. It
     * starts null.
     */
    private List<AttListBean> att_list;

    public List<AttListBean> getAtt_list() {
        return att_list;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getBiz_type_name() {
        return biz_type_name;
    }

    public String getBld_name() {
        return bld_name;
    }

    public String getBld_show_name() {
        return bld_show_name;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public String getInsch_no() {
        return insch_no;
    }

    public String getInsch_year() {
        return insch_year;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_show_name() {
        return room_show_name;
    }

    public String getScl_name() {
        return scl_name;
    }

    public String getStay_name() {
        return stay_name;
    }

    public String getStu_addr() {
        return stu_addr;
    }

    public String getStu_birth() {
        return stu_birth;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_idcard() {
        return stu_idcard;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_nation() {
        return stu_nation;
    }

    public String getStu_no() {
        return stu_no;
    }

    public String getStu_photo_path() {
        return stu_photo_path;
    }

    public String getStu_sex() {
        return stu_sex;
    }

    public void setAtt_list(List<AttListBean> att_list) {
        this.att_list = att_list;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public void setBiz_type_name(String biz_type_name) {
        this.biz_type_name = biz_type_name;
    }

    public void setBld_name(String bld_name) {
        this.bld_name = bld_name;
    }

    public void setBld_show_name(String bld_show_name) {
        this.bld_show_name = bld_show_name;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public void setInsch_no(String insch_no) {
        this.insch_no = insch_no;
    }

    public void setInsch_year(String insch_year) {
        this.insch_year = insch_year;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_show_name(String room_show_name) {
        this.room_show_name = room_show_name;
    }

    public void setScl_name(String scl_name) {
        this.scl_name = scl_name;
    }

    public void setStay_name(String stay_name) {
        this.stay_name = stay_name;
    }

    public void setStu_addr(String stu_addr) {
        this.stu_addr = stu_addr;
    }

    public void setStu_birth(String stu_birth) {
        this.stu_birth = stu_birth;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_idcard(String stu_idcard) {
        this.stu_idcard = stu_idcard;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_nation(String stu_nation) {
        this.stu_nation = stu_nation;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }

    public void setStu_photo_path(String stu_photo_path) {
        this.stu_photo_path = stu_photo_path;
    }

    public void setStu_sex(String stu_sex) {
        this.stu_sex = stu_sex;
    }

    /**
     * Zero marks the flattened data as holding no file descriptors, which fits because only
     * strings are written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty-four strings in declaration order, from biz_type to stu_sex, and the
     * Parcel constructor reads the same sequence. A Parcel keeps only positions, so a field added
     * to one method but not the other makes every later field read its neighbour's value. For
     * example, dropping bld_name from the writes would leave bld_name holding bld_show_name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.biz_type);
        dest.writeString(this.biz_type_name);
        dest.writeString(this.bld_name);
        dest.writeString(this.bld_show_name);
        dest.writeString(this.cls_name);
        dest.writeString(this.cls_show_name);
        dest.writeString(this.create_time);
        dest.writeString(this.gra_name);
        dest.writeString(this.gra_show_name);
        dest.writeString(this.insch_no);
        dest.writeString(this.insch_year);
        dest.writeString(this.room_name);
        dest.writeString(this.room_show_name);
        dest.writeString(this.scl_name);
        dest.writeString(this.stay_name);
        dest.writeString(this.stu_addr);
        dest.writeString(this.stu_birth);
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_idcard);
        dest.writeString(this.stu_name);
        dest.writeString(this.stu_nation);
        dest.writeString(this.stu_no);
        dest.writeString(this.stu_photo_path);
        dest.writeString(this.stu_sex);
    }

    /**
     * Protected and the only constructor, so only subclasses and classes in this package can call
     * it, while other code gets instances through CREATOR. A string written as null reads back as
     * null.
     */
    protected AttendanceBean(Parcel in) {
        this.biz_type = in.readString();
        this.biz_type_name = in.readString();
        this.bld_name = in.readString();
        this.bld_show_name = in.readString();
        this.cls_name = in.readString();
        this.cls_show_name = in.readString();
        this.create_time = in.readString();
        this.gra_name = in.readString();
        this.gra_show_name = in.readString();
        this.insch_no = in.readString();
        this.insch_year = in.readString();
        this.room_name = in.readString();
        this.room_show_name = in.readString();
        this.scl_name = in.readString();
        this.stay_name = in.readString();
        this.stu_addr = in.readString();
        this.stu_birth = in.readString();
        this.stu_id = in.readString();
        this.stu_idcard = in.readString();
        this.stu_name = in.readString();
        this.stu_nation = in.readString();
        this.stu_no = in.readString();
        this.stu_photo_path = in.readString();
        this.stu_sex = in.readString();
    }

    /**
     * Android requires this public static final field named CREATOR to rebuild the object;
     * newArray only allocates an array of the given size whose slots stay null.
     */
    public static final Creator<AttendanceBean> CREATOR = new Creator<AttendanceBean>() {
        @Override
        public AttendanceBean createFromParcel(Parcel in) {
            return new AttendanceBean(in);
        }

        @Override
        public AttendanceBean[] newArray(int size) {
            return new AttendanceBean[size];
        }
    };

    /**
     * Parcelable on its own, so each entry can be flattened and rebuilt independently of the outer
     * bean.
     */
    public static class AttListBean implements Parcelable {
        private String att_desc;
        private String att_time;
        private String card_sn;
        private String equ_no;
        private String inout_type;
        /**
         * Stored as a String, so a caller must parse it before comparing or formatting it as a
         * number; a null or non-numeric value is stored unchanged.
         */
        private String temperature;
        /**
         * The one int in this class. It defaults to 0 and is the seventh value in the Parcel,
         * moved with writeInt and readInt.
         */
        private int pic_count;
        private String stu_att_id;
        /**
         * Declared last, and also written and read last, so it sits after stu_att_id in the Parcel
         * even though its getter and setter appear near the top of the alphabetical accessor
         * lists.
         */
        private String att_img_url;

        /**
         * Accessors are ordered alphabetically, which differs from the field and Parcel order.
         * When adding a field, follow writeToParcel and the Parcel constructor, not this listing.
         */
        public String getAtt_desc() {
            return att_desc;
        }

        public String getAtt_img_url() {
            return att_img_url;
        }

        public String getAtt_time() {
            return att_time;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public String getEqu_no() {
            return equ_no;
        }

        public String getInout_type() {
            return inout_type;
        }

        public int getPic_count() {
            return pic_count;
        }

        public String getStu_att_id() {
            return stu_att_id;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setAtt_desc(String att_desc) {
            this.att_desc = att_desc;
        }

        public void setAtt_img_url(String att_img_url) {
            this.att_img_url = att_img_url;
        }

        public void setAtt_time(String att_time) {
            this.att_time = att_time;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public void setEqu_no(String equ_no) {
            this.equ_no = equ_no;
        }

        public void setInout_type(String inout_type) {
            this.inout_type = inout_type;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public void setStu_att_id(String stu_att_id) {
            this.stu_att_id = stu_att_id;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is six strings from att_desc to temperature, then the int pic_count, then
         * stu_att_id and att_img_url. Reading pic_count with readString, or in any other slot,
         * would desynchronise the values that follow.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.att_desc);
            dest.writeString(this.att_time);
            dest.writeString(this.card_sn);
            dest.writeString(this.equ_no);
            dest.writeString(this.inout_type);
            dest.writeString(this.temperature);
            dest.writeInt(this.pic_count);
            dest.writeString(this.stu_att_id);
            dest.writeString(this.att_img_url);
        }

        /**
         * Mirrors writeToParcel exactly. Where a null string was written, the matching field comes
         * back null rather than empty.
         */
        protected AttListBean(Parcel in) {
            this.att_desc = in.readString();
            this.att_time = in.readString();
            this.card_sn = in.readString();
            this.equ_no = in.readString();
            this.inout_type = in.readString();
            this.temperature = in.readString();
            this.pic_count = in.readInt();
            this.stu_att_id = in.readString();
            this.att_img_url = in.readString();
        }

        /**
         * Rebuilds one AttListBean through the protected constructor above; newArray returns null
         * slots for the caller to fill.
         */
        public static final Creator<AttListBean> CREATOR = new Creator<AttListBean>() {
            @Override
            public AttListBean createFromParcel(Parcel in) {
                return new AttListBean(in);
            }

            @Override
            public AttListBean[] newArray(int size) {
                return new AttListBean[size];
            }
        };
    }
}
