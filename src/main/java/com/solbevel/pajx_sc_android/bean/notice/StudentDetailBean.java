/*
 * Carries one student's ids, names, number, avatar URL, opening status and registration number,
 * plus view_type and isChecked for display. equals and hashCode rest on stu_id alone, so
 * hash-based collections treat two beans with the same stu_id as one student. The bean passes
 * between Android components as a Parcelable, where writeToParcel and the Parcel constructor must
 * list all twelve fields in the same order.
 */
package com.solbevel.pajx_sc_android.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class StudentDetailBean implements Parcelable {

    /**
     * stu_id
     * String
     * 学生ID
     * 	学生ID
     * <p>
     * stu_name
     * String
     * 学生姓名
     * 	学生姓名
     * <p>
     * stu_no
     * String
     * 学生学号
     * 	学生学号
     * <p>
     * gra_id
     * String
     * 年级ID
     * 	年级ID
     * <p>
     * gra_name
     * String
     * 年级名称
     * 	年级名称
     * <p>
     * cls_id
     * String
     * 班级ID
     * 	班级ID
     * <p>
     * cls_name
     * String
     * 班级名称
     * 	班级名称
     * <p>
     * pajx_avatar_url
     * String
     * 头像URL
     * 	用户头像
     * <p>
     * app_reg_num
     */

    private String stu_id;
    private String stu_name;
    private String stu_no;
    private String gra_id;
    private String gra_name;
    private String cls_id;
    private String cls_name;
    private String pajx_avatar_url;
    private int open_status; //开通
    private String app_reg_num;


    private int view_type;  //控制界面显示
    private boolean isChecked;



    /**
     * Leaves every field at its default, so stu_id is null until set.
     */
    public StudentDetailBean() {
    }

    /**
     * Sets only the name and view type; stu_id stays null, so all beans built here compare equal
     * to one another.
     */
    public StudentDetailBean(String stu_name, int view_type) {
        this.stu_name = stu_name;
        this.view_type=view_type;
    }

    /**
     * Compares stu_id alone, and the other fields may differ. The exact getClass test keeps
     * subclasses unequal to this class, and two null stu_ids count as equal because
     * Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        //地址相等
        if (this == o) {
            return true;
        }
        //参数不能为空
        if (null != o) {
            //类型相等
            if (StudentDetailBean.class == o.getClass()) {
                StudentDetailBean studentBean = (StudentDetailBean) o;
                //内容相等
                return Objects.equals(stu_id, studentBean.stu_id);
            }
        }
        return false;
    }

    public String getApp_reg_num() {
        return app_reg_num;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public int getOpen_status() {
        return open_status;
    }

    public String getPajx_avatar_url() {
        return pajx_avatar_url;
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

    public int getView_type() {
        return view_type;
    }

    /**
     * Hashes stu_id alone to stay in step with equals; for example, Objects.hash(null) gives 31
     * (31 * 1 + 0). Changing stu_id while the bean sits in a hash-based set or map leaves it filed
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(stu_id);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setApp_reg_num(String app_reg_num) {
        this.app_reg_num = app_reg_num;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public void setPajx_avatar_url(String pajx_avatar_url) {
        this.pajx_avatar_url = pajx_avatar_url;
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

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten data fields in declaration order, then view_type, then isChecked as one byte
     * (1 or 0). The Parcel constructor reads the same sequence, so a field inserted in only one
     * place shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_name);
        dest.writeString(this.stu_no);
        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);
        dest.writeString(this.cls_id);
        dest.writeString(this.cls_name);
        dest.writeString(this.pajx_avatar_url);
        dest.writeInt(this.open_status);
        dest.writeString(this.app_reg_num);
        dest.writeInt(this.view_type);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel step for step, and readByte() != 0 turns a stored 1 back into true.
     */
    protected StudentDetailBean(Parcel in) {
        this.stu_id = in.readString();
        this.stu_name = in.readString();
        this.stu_no = in.readString();
        this.gra_id = in.readString();
        this.gra_name = in.readString();
        this.cls_id = in.readString();
        this.cls_name = in.readString();
        this.pajx_avatar_url = in.readString();
        this.open_status = in.readInt();
        this.app_reg_num = in.readString();
        this.view_type = in.readInt();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Parcelable needs this exact name. createFromParcel rebuilds a bean through the protected
     * constructor, and newArray sizes arrays.
     */
    public static final Creator<StudentDetailBean> CREATOR = new Creator<StudentDetailBean>() {
        @Override
        public StudentDetailBean createFromParcel(Parcel source) {
            return new StudentDetailBean(source);
        }

        @Override
        public StudentDetailBean[] newArray(int size) {
            return new StudentDetailBean[size];
        }
    };
}
