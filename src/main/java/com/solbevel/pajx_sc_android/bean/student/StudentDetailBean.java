/*
 * Holds one student record plus lists of FamBean, PbBean and CardBean entries, and lets the whole
 * group travel between Android components inside a Parcel. Each nested bean keeps only String
 * fields. Its writeToParcel writes them in a fixed sequence, and its Parcel constructor reads them
 * back in that same sequence, so the two must always be edited together. The outer bean writes stu
 * together with its class name and writes the three lists without one, then rebuilds each through
 * the matching nested CREATOR. Values are stored and returned exactly as given: nothing here
 * parses, validates or copies them.
 */
package com.solbevel.pajx_sc_android.bean.student;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor declared here takes a Parcel, so Java supplies no no-argument constructor
 * for this class. Its four fields are otherwise set through the setters, and any of them may stay
 * null.
 */
public class StudentDetailBean implements Parcelable {

    /**
     * A single nested record. It is parceled with writeParcelable, which also records the runtime
     * class name, so a null value survives the round trip as null.
     */
    private StuBean stu;
    /**
     * Like pb and card, this list may be null or empty. Null is kept distinct from empty when
     * parceled, because writeTypedList and createTypedArrayList encode the two cases differently.
     */
    private List<FamBean> fam;
    private List<PbBean> pb;
    private List<CardBean> card;

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it show up in this
     * bean and in any later writeToParcel.
     */
    public List<CardBean> getCard() {
        return card;
    }



    public List<FamBean> getFam() {
        return fam;
    }

    public List<PbBean> getPb() {
        return pb;
    }

    public StuBean getStu() {
        return stu;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list by the caller change
     * this bean too.
     */
    public void setCard(List<CardBean> card) {
        this.card = card;
    }

    public void setFam(List<FamBean> fam) {
        this.fam = fam;
    }

    public void setPb(List<PbBean> pb) {
        this.pb = pb;
    }

    public void setStu(StuBean stu) {
        this.stu = stu;
    }

    /**
     * Flat record of 27 String fields, all parceled. Since writeString and readString both carry
     * null, any field may be null without breaking the round trip.
     */
    public static class StuBean implements Parcelable {

        /**
         * Every field is kept as raw text, including the time, year and flag values. Any
         * conversion to numbers or dates is left to whoever reads them.
         */
        private String biz_type;
        private String biz_type_name;
        private String bld_name;
        private String bld_show_name;
        private String cls_id;
        private String cls_name;
        private String cls_show_name;
        private String create_time;
        private String gra_id;
        private String gra_name;
        private String gra_show_name;
        private String insch_no;
        private String insch_year;
        private String room_name;
        private String room_show_name;
        private String scl_id;
        private String scl_name;
        private String stay_name;
        private String stu_addr;
        private String stu_birth;
        private String stu_id;
        private String stu_idcard;
        private String stu_name;
        private String stu_nation;
        private String stu_no;
        private String stu_sex;
        private String user_photo_path;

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

        public String getCls_id() {
            return cls_id;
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

        public String getGra_id() {
            return gra_id;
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

        public String getScl_id() {
            return scl_id;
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

        public String getStu_sex() {
            return stu_sex;
        }

        public String getUser_photo_path() {
            return user_photo_path;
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

        public void setCls_id(String cls_id) {
            this.cls_id = cls_id;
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

        public void setGra_id(String gra_id) {
            this.gra_id = gra_id;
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

        public void setScl_id(String scl_id) {
            this.scl_id = scl_id;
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

        public void setStu_sex(String stu_sex) {
            this.stu_sex = stu_sex;
        }

        public void setUser_photo_path(String user_photo_path) {
            this.user_photo_path = user_photo_path;
        }

        /**
         * Reads the 27 strings in exactly the order writeToParcel writes them. Parcel data has no
         * field names, so a value is matched by position alone. For example, if a field were
         * written after stu_idcard but not read here, stu_name would receive that extra value and
         * every later field would shift by one.
         */
        protected StuBean(Parcel in) {
            biz_type = in.readString();
            biz_type_name = in.readString();
            bld_name = in.readString();
            bld_show_name = in.readString();
            cls_id = in.readString();
            cls_name = in.readString();
            cls_show_name = in.readString();
            create_time = in.readString();
            gra_id = in.readString();
            gra_name = in.readString();
            gra_show_name = in.readString();
            insch_no = in.readString();
            insch_year = in.readString();
            room_name = in.readString();
            room_show_name = in.readString();
            scl_id = in.readString();
            scl_name = in.readString();
            stay_name = in.readString();
            stu_addr = in.readString();
            stu_birth = in.readString();
            stu_id = in.readString();
            stu_idcard = in.readString();
            stu_name = in.readString();
            stu_nation = in.readString();
            stu_no = in.readString();
            stu_sex = in.readString();
            user_photo_path = in.readString();
        }

        /**
         * Android finds this object through the public static field named CREATOR when rebuilding
         * a StuBean from a Parcel. The outer bean's readParcelable call depends on it, so the name
         * and modifiers must stay as they are.
         */
        public static final Creator<StuBean> CREATOR = new Creator<StuBean>() {
            @Override
            public StuBean createFromParcel(Parcel in) {
                return new StuBean(in);
            }

            @Override
            public StuBean[] newArray(int size) {
                // The returned array holds only nulls. Callers fill it with createFromParcel
                // results.
                return new StuBean[size];
            }
        };

        /**
         * Zero means the parceled data holds no file descriptors, which is true because only
         * strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(biz_type);
            dest.writeString(biz_type_name);
            dest.writeString(bld_name);
            dest.writeString(bld_show_name);
            dest.writeString(cls_id);
            dest.writeString(cls_name);
            dest.writeString(cls_show_name);
            dest.writeString(create_time);
            dest.writeString(gra_id);
            dest.writeString(gra_name);
            dest.writeString(gra_show_name);
            dest.writeString(insch_no);
            dest.writeString(insch_year);
            dest.writeString(room_name);
            dest.writeString(room_show_name);
            dest.writeString(scl_id);
            dest.writeString(scl_name);
            dest.writeString(stay_name);
            dest.writeString(stu_addr);
            dest.writeString(stu_birth);
            dest.writeString(stu_id);
            dest.writeString(stu_idcard);
            dest.writeString(stu_name);
            dest.writeString(stu_nation);
            dest.writeString(stu_no);
            dest.writeString(stu_sex);
            dest.writeString(user_photo_path);
        }
    }

    /**
     * Flat record of 15 String fields that travels as elements of the outer fam list. It uses the
     * same position-based parceling as StuBean, with no field names in the data.
     */
    public static class FamBean implements Parcelable {

        /**
         * Values are held as given, including the time and flag fields, and null is allowed for
         * each.
         */
        private String app_reg_time;
        private String app_status_flag;
        private String biz_price_type;
        private String biz_sign_flag;
        private String biz_status_flag;
        private String biz_status_name;
        private String fam_id;
        private String fam_name;
        private String fam_order;
        private String fam_phone;
        private String fam_relation;
        private String fee_type;
        private String invite_code;
        private String invite_code_input_time;
        private String invite_lock_flag;

        public String getApp_reg_time() {
            return app_reg_time;
        }

        public String getApp_status_flag() {
            return app_status_flag;
        }

        public String getBiz_price_type() {
            return biz_price_type;
        }

        public String getBiz_sign_flag() {
            return biz_sign_flag;
        }

        public String getBiz_status_flag() {
            return biz_status_flag;
        }

        public String getBiz_status_name() {
            return biz_status_name;
        }

        public String getFam_id() {
            return fam_id;
        }

        public String getFam_name() {
            return fam_name;
        }

        public String getFam_order() {
            return fam_order;
        }

        public String getFam_phone() {
            return fam_phone;
        }

        public String getFam_relation() {
            return fam_relation;
        }

        public String getFee_type() {
            return fee_type;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getInvite_code_input_time() {
            return invite_code_input_time;
        }

        public String getInvite_lock_flag() {
            return invite_lock_flag;
        }

        public void setApp_reg_time(String app_reg_time) {
            this.app_reg_time = app_reg_time;
        }

        public void setApp_status_flag(String app_status_flag) {
            this.app_status_flag = app_status_flag;
        }

        public void setBiz_price_type(String biz_price_type) {
            this.biz_price_type = biz_price_type;
        }

        public void setBiz_sign_flag(String biz_sign_flag) {
            this.biz_sign_flag = biz_sign_flag;
        }

        public void setBiz_status_flag(String biz_status_flag) {
            this.biz_status_flag = biz_status_flag;
        }

        public void setBiz_status_name(String biz_status_name) {
            this.biz_status_name = biz_status_name;
        }

        public void setFam_id(String fam_id) {
            this.fam_id = fam_id;
        }

        public void setFam_name(String fam_name) {
            this.fam_name = fam_name;
        }

        public void setFam_order(String fam_order) {
            this.fam_order = fam_order;
        }

        public void setFam_phone(String fam_phone) {
            this.fam_phone = fam_phone;
        }

        public void setFam_relation(String fam_relation) {
            this.fam_relation = fam_relation;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setInvite_code_input_time(String invite_code_input_time) {
            this.invite_code_input_time = invite_code_input_time;
        }

        public void setInvite_lock_flag(String invite_lock_flag) {
            this.invite_lock_flag = invite_lock_flag;
        }

        /**
         * Reads the 15 strings in the same order writeToParcel writes them. Adding, removing or
         * reordering a field on one side only shifts every later value into the wrong field.
         */
        protected FamBean(Parcel in) {
            app_reg_time = in.readString();
            app_status_flag = in.readString();
            biz_price_type = in.readString();
            biz_sign_flag = in.readString();
            biz_status_flag = in.readString();
            biz_status_name = in.readString();
            fam_id = in.readString();
            fam_name = in.readString();
            fam_order = in.readString();
            fam_phone = in.readString();
            fam_relation = in.readString();
            fee_type = in.readString();
            invite_code = in.readString();
            invite_code_input_time = in.readString();
            invite_lock_flag = in.readString();
        }

        /**
         * Passed directly by the outer Parcel constructor to createTypedArrayList to rebuild each
         * list element. The element type is therefore fixed by this CREATOR, not by anything
         * stored in the parcel.
         */
        public static final Creator<FamBean> CREATOR = new Creator<FamBean>() {
            @Override
            public FamBean createFromParcel(Parcel in) {
                return new FamBean(in);
            }

            @Override
            public FamBean[] newArray(int size) {
                return new FamBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(app_reg_time);
            dest.writeString(app_status_flag);
            dest.writeString(biz_price_type);
            dest.writeString(biz_sign_flag);
            dest.writeString(biz_status_flag);
            dest.writeString(biz_status_name);
            dest.writeString(fam_id);
            dest.writeString(fam_name);
            dest.writeString(fam_order);
            dest.writeString(fam_phone);
            dest.writeString(fam_relation);
            dest.writeString(fee_type);
            dest.writeString(invite_code);
            dest.writeString(invite_code_input_time);
            dest.writeString(invite_lock_flag);
        }
    }

    /**
     * Three-field record with two public constructors, so unlike the other nested beans it can be
     * created directly in code.
     */
    public static class PbBean implements Parcelable {

        private String spb_id;
        private String spb_name;
        private String spb_phone;

        /**
         * Leaves all three fields null until the setters are called.
         */
        public PbBean() {
        }

        public String getSpb_id() {
            return spb_id;
        }

        public String getSpb_name() {
            return spb_name;
        }

        public String getSpb_phone() {
            return spb_phone;
        }

        public void setSpb_id(String spb_id) {
            this.spb_id = spb_id;
        }

        public void setSpb_name(String spb_name) {
            this.spb_name = spb_name;
        }

        public void setSpb_phone(String spb_phone) {
            this.spb_phone = spb_phone;
        }

        /**
         * Sets only the name and phone fields, so spb_id stays null. If such an instance is
         * parceled, spb_id is written as null and read back as null.
         */
        public PbBean(String spb_name,String spb_phone){
            this.spb_name=spb_name;
            this.spb_phone=spb_phone;

        }

        /**
         * Reads spb_id, spb_name, then spb_phone, matching the write order exactly.
         */
        protected PbBean(Parcel in) {
            spb_id = in.readString();
            spb_name = in.readString();
            spb_phone = in.readString();
        }

        /**
         * Used by the outer Parcel constructor to rebuild each element of the pb list.
         */
        public static final Creator<PbBean> CREATOR = new Creator<PbBean>() {
            @Override
            public PbBean createFromParcel(Parcel in) {
                return new PbBean(in);
            }

            @Override
            public PbBean[] newArray(int size) {
                return new PbBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spb_id);
            dest.writeString(spb_name);
            dest.writeString(spb_phone);
        }
    }

    /**
     * Record of 10 String fields parceled as elements of the outer card list. Its parcel order
     * differs from its declaration order: create_time is declared first but written eighth.
     */
    public static class CardBean implements Parcelable {

        /**
         * All values are kept as raw text and may be null.
         */
        private String create_time;
        private String card_name;
        private String card_order;
        private String card_rfid;
        private String card_sn;
        private String card_status_flag;
        private String card_type_flag;
        private String card_type_name;
        private String stu_card_id;
        private String status_name;

        public String getCard_name() {
            return card_name;
        }

        public String getCard_order() {
            return card_order;
        }

        public String getCard_rfid() {
            return card_rfid;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public String getCard_status_flag() {
            return card_status_flag;
        }

        public String getCard_type_flag() {
            return card_type_flag;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStu_card_id() {
            return stu_card_id;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setCard_order(String card_order) {
            this.card_order = card_order;
        }

        public void setCard_rfid(String card_rfid) {
            this.card_rfid = card_rfid;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public void setCard_status_flag(String card_status_flag) {
            this.card_status_flag = card_status_flag;
        }

        public void setCard_type_flag(String card_type_flag) {
            this.card_type_flag = card_type_flag;
        }

        public void setCard_type_name(String card_type_name) {
            this.card_type_name = card_type_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStu_card_id(String stu_card_id) {
            this.stu_card_id = stu_card_id;
        }

        /**
         * Follows writeToParcel's order, not the order the fields are declared in. It must be kept
         * aligned with writeToParcel whenever a field is added or moved.
         */
        protected CardBean(Parcel in) {
            card_name = in.readString();
            card_order = in.readString();
            card_rfid = in.readString();
            card_sn = in.readString();
            card_status_flag = in.readString();
            card_type_flag = in.readString();
            card_type_name = in.readString();
            create_time = in.readString();
            status_name = in.readString();
            stu_card_id = in.readString();
        }

        /**
         * Used by the outer Parcel constructor to turn each element of the card list back into a
         * CardBean.
         */
        public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
            @Override
            public CardBean createFromParcel(Parcel in) {
                return new CardBean(in);
            }

            @Override
            public CardBean[] newArray(int size) {
                return new CardBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(card_name);
            dest.writeString(card_order);
            dest.writeString(card_rfid);
            dest.writeString(card_sn);
            dest.writeString(card_status_flag);
            dest.writeString(card_type_flag);
            dest.writeString(card_type_name);
            dest.writeString(create_time);
            dest.writeString(status_name);
            dest.writeString(stu_card_id);
        }
    }

    /**
     * Reads the four parts in the same order writeToParcel writes them: stu, fam, pb, card.
     * StuBean's class loader is what readParcelable uses to resolve the class name that
     * writeParcelable stored.
     */
    protected StudentDetailBean(Parcel in) {
        stu = in.readParcelable(StuBean.class.getClassLoader());
        // createTypedArrayList returns null if a null list was written, and otherwise a new
        // ArrayList built through the given CREATOR. For example, if fam held 2 entries, pb was
        // empty and card was null, the result is a 2-element fam list, an empty pb list and a null
        // card.
        fam = in.createTypedArrayList(FamBean.CREATOR);
        pb = in.createTypedArrayList(PbBean.CREATOR);
        card = in.createTypedArrayList(CardBean.CREATOR);
    }

    /**
     * Lets Android rebuild a StudentDetailBean from a Parcel, for example when it is read back
     * from an Intent or Bundle extra.
     */
    public static final Creator<StudentDetailBean> CREATOR = new Creator<StudentDetailBean>() {
        @Override
        public StudentDetailBean createFromParcel(Parcel in) {
            return new StudentDetailBean(in);
        }

        @Override
        public StudentDetailBean[] newArray(int size) {
            // Gives an array of nulls of the requested size. Callers fill it with createFromParcel
            // results.
            return new StudentDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to stu's own writeToParcel, which ignores them because it writes
        // only strings.
        dest.writeParcelable(stu, flags);
        dest.writeTypedList(fam);
        dest.writeTypedList(pb);
        dest.writeTypedList(card);
    }
}
