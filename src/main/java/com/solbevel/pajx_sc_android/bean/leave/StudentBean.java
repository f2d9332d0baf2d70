/*
 * Holds one page of student entries for the leave feature, with paging data from BasePagingBean
 * and a list of ListBean records. Each ListBean carries class and grade names with display
 * variants, an insch_year string, an integer leave_num, a stay flag and name, the student's id,
 * name, number and sex, and a sort_letters key. ListBean implements Parcelable fully, writing its
 * thirteen values in a fixed order that its Parcel constructor reads back, so single entries can
 * pass between Android components. The outer class also implements Parcelable and exposes a
 * CREATOR built on its protected Parcel constructor.
 */
package com.solbevel.pajx_sc_android.bean.leave;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class StudentBean extends BasePagingBean implements Parcelable {

    /**
     * Null until setList runs. The getter hands out the live list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A student entry that is Parcelable on its own, independent of the outer page.
     */
    public static class ListBean implements Parcelable {
        private String cls_name;
        private String cls_show_name;
        private String gra_name;
        private String gra_show_name;
        private String insch_year;
        /**
         * leave_num is the only int field. It defaults to 0 and is parceled with writeInt, not
         * writeString.
         */
        private int leave_num;
        private String stay_flag;
        private String stay_name;
        private String stu_id;
        private String stu_name;
        private String stu_no;
        private String stu_sex;
        /**
         * sort_letters is stored here but is not used for ordering anywhere in this class.
         */
        private String sort_letters;

        public String getCls_name() {
            return cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public String getInsch_year() {
            return insch_year;
        }

        public int getLeave_num() {
            return leave_num;
        }

        public String getSort_letters() {
            return sort_letters;
        }

        public String getStay_flag() {
            return stay_flag;
        }

        public String getStay_name() {
            return stay_name;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_no() {
            return stu_no;
        }

        public String getStu_sex() {
            return stu_sex;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setGra_show_name(String gra_show_name) {
            this.gra_show_name = gra_show_name;
        }

        public void setInsch_year(String insch_year) {
            this.insch_year = insch_year;
        }

        public void setLeave_num(int leave_num) {
            this.leave_num = leave_num;
        }

        public void setSort_letters(String sort_letters) {
            this.sort_letters = sort_letters;
        }

        public void setStay_flag(String stay_flag) {
            this.stay_flag = stay_flag;
        }

        public void setStay_name(String stay_name) {
            this.stay_name = stay_name;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_no(String stu_no) {
            this.stu_no = stu_no;
        }

        public void setStu_sex(String stu_sex) {
            this.stu_sex = stu_sex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes five strings, then leave_num as an int, then seven more strings, and the
            // constructor below must read in this exact sequence. Reading leave_num with
            // readString, or moving it, would shift every later field.
            dest.writeString(this.cls_name);
            dest.writeString(this.cls_show_name);
            dest.writeString(this.gra_name);
            dest.writeString(this.gra_show_name);
            dest.writeString(this.insch_year);
            dest.writeInt(this.leave_num);
            dest.writeString(this.stay_flag);
            dest.writeString(this.stay_name);
            dest.writeString(this.stu_id);
            dest.writeString(this.stu_name);
            dest.writeString(this.stu_no);
            dest.writeString(this.stu_sex);
            dest.writeString(this.sort_letters);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, so this
         * empty public one is what lets other code create a blank entry with new ListBean().
         */
        public ListBean() {
        }

        /**
         * Mirrors writeToParcel field by field. For example, the sixth read is readInt into
         * leave_num, matching the sixth write.
         */
        protected ListBean(Parcel in) {
            this.cls_name = in.readString();
            this.cls_show_name = in.readString();
            this.gra_name = in.readString();
            this.gra_show_name = in.readString();
            this.insch_year = in.readString();
            this.leave_num = in.readInt();
            this.stay_flag = in.readString();
            this.stay_name = in.readString();
            this.stu_id = in.readString();
            this.stu_name = in.readString();
            this.stu_no = in.readString();
            this.stu_sex = in.readString();
            this.sort_letters = in.readString();
        }

        /**
         * Lets Android rebuild ListBean objects from a Parcel, including arrays of them through
         * newArray.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero signals that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected StudentBean(Parcel in) {
    }

    public static final Creator<StudentBean> CREATOR = new Creator<StudentBean>() {
        @Override
        public StudentBean createFromParcel(Parcel source) {
            return new StudentBean(source);
        }

        @Override
        public StudentBean[] newArray(int size) {
            return new StudentBean[size];
        }
    };
}
