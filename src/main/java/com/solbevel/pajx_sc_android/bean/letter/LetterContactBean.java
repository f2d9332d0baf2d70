/*
 * Holds contact fields (tea_* values, phone and registration values) and group fields (group_id,
 * group_name, parent_id, counts and order) in one bean, together with view state such as
 * view_type, is_show_line, contact_head and isChecked. Rows are built with one of two constructors
 * and completed through setters. equals and hashCode look only at tea_id and group_id, so rows
 * with the same two ids match in sets and lookups whatever their other fields hold. The class is
 * Parcelable: it writes all twenty-one fields in one order, which the protected Parcel constructor
 * reads back the same way.
 */
package com.solbevel.pajx_sc_android.bean.letter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LetterContactBean implements Parcelable {

    /**
     * createFromParcel delegates to the protected constructor; newArray returns null slots.
     */
    public static final Creator<LetterContactBean> CREATOR = new Creator<LetterContactBean>() {
        @Override
        public LetterContactBean createFromParcel(Parcel in) {
            return new LetterContactBean(in);
        }

        @Override
        public LetterContactBean[] newArray(int size) {
            return new LetterContactBean[size];
        }
    };

    /**
     * app_reg_flag : 1
     * app_reg_time : 2019-06-05 00:00:00
     * phone_area : 86
     * phone_corp_flag : 0
     * phone_local_flag : 0
     * scl_id : 1
     * tea_id : 3
     * tea_sex : 0
     */
    private String app_reg_flag;
    private String app_reg_time;
    private String phone_area;
    private String phone_corp_flag;
    private String phone_local_flag;
    private String scl_id;
    private String tea_id;
    private String tea_name;
    private String tea_no;
    private String tea_phone;
    private String tea_sex;
    /**
     * child_num, all_num and group_order are ints and are 0 when never set.
     */
    private int child_num;
    private String group_id;
    private String group_name;
    private int all_num;
    private String parent_id;
    private int group_order;

    /**
     * view_type, is_show_line, contact_head and isChecked are not in the sample payload above;
     * they are set in code, and view_type can also be set through the first constructor.
     */
    private int view_type;
    private int is_show_line;
    private boolean contact_head;
    /**
     * Parcelled with the other fields but left out of toString, equals and hashCode.
     */
    private boolean isChecked;

    /**
     * Leaves tea_id and group_id null, so under equals every bean built this way matches every
     * other bean whose two ids are still null, whatever view_type or group_name holds.
     */
    public LetterContactBean(int view_type, String group_name) {
        this.view_type = view_type;
        this.group_name = group_name;
    }

    /**
     * Takes the name first and the id second; both are Strings, so swapped arguments still compile
     * and set the wrong fields.
     */
    public LetterContactBean(String group_name, String group_id) {
        this.group_id = group_id;
        this.group_name = group_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes exactly with getClass, so an instance of a subclass never equals a
        // LetterContactBean.
        if (o == null || LetterContactBean.class != o.getClass()) return false;
        LetterContactBean that = (LetterContactBean) o;
        // Objects.equals treats two nulls as equal: a bean with tea_id "3" and no group_id equals
        // any other bean with tea_id "3" and no group_id, even if their names differ.
        if (Objects.equals(tea_id, that.tea_id) && Objects.equals(group_id, that.group_id)) {
            return true;
        } else
            return false;
    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, so equal beans get equal hashes.
        // Changing tea_id or group_id while a bean is in a HashSet or is a HashMap key leaves it
        // filed under its old hash.
        return Objects.hash(tea_id, group_id);
    }

    public int getAll_num() {
        return all_num;
    }

    public String getApp_reg_flag() {
        return app_reg_flag;
    }

    public String getApp_reg_time() {
        return app_reg_time;
    }

    public int getChild_num() {
        return child_num;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getGroup_order() {
        return group_order;
    }

    public int getIs_show_line() {
        return is_show_line;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPhone_area() {
        return phone_area;
    }

    public String getPhone_corp_flag() {
        return phone_corp_flag;
    }

    public String getPhone_local_flag() {
        return phone_local_flag;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTea_no() {
        return tea_no;
    }

    public String getTea_phone() {
        return tea_phone;
    }

    public String getTea_sex() {
        return tea_sex;
    }

    public int getView_type() {
        return view_type;
    }

    /**
     * The getter is isChecked and the setter is setChecked, following boolean bean naming rather
     * than the field name.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isContact_head() {
        return contact_head;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public void setApp_reg_flag(String app_reg_flag) {
        this.app_reg_flag = app_reg_flag;
    }

    public void setApp_reg_time(String app_reg_time) {
        this.app_reg_time = app_reg_time;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChild_num(int child_num) {
        this.child_num = child_num;
    }

    public void setContact_head(boolean contact_head) {
        this.contact_head = contact_head;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public void setIs_show_line(int is_show_line) {
        this.is_show_line = is_show_line;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPhone_area(String phone_area) {
        this.phone_area = phone_area;
    }

    public void setPhone_corp_flag(String phone_corp_flag) {
        this.phone_corp_flag = phone_corp_flag;
    }

    public void setPhone_local_flag(String phone_local_flag) {
        this.phone_local_flag = phone_local_flag;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTea_no(String tea_no) {
        this.tea_no = tea_no;
    }

    public void setTea_phone(String tea_phone) {
        this.tea_phone = tea_phone;
    }

    public void setTea_sex(String tea_sex) {
        this.tea_sex = tea_sex;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    @Override
    public String toString() {
        // Labels the output OAContactBean and lists every field except isChecked.
        return "OAContactBean{" +
                "app_reg_flag='" + app_reg_flag + '\'' +
                ", app_reg_time='" + app_reg_time + '\'' +
                ", phone_area='" + phone_area + '\'' +
                ", phone_corp_flag='" + phone_corp_flag + '\'' +
                ", phone_local_flag='" + phone_local_flag + '\'' +
                ", scl_id='" + scl_id + '\'' +
                ", tea_id='" + tea_id + '\'' +
                ", tea_name='" + tea_name + '\'' +
                ", tea_no='" + tea_no + '\'' +
                ", tea_phone='" + tea_phone + '\'' +
                ", tea_sex='" + tea_sex + '\'' +
                ", child_num=" + child_num +
                ", group_id='" + group_id + '\'' +
                ", group_name='" + group_name + '\'' +
                ", all_num=" + all_num +
                ", parent_id='" + parent_id + '\'' +
                ", group_order=" + group_order +
                ", view_type=" + view_type +
                ", is_show_line=" + is_show_line +
                ", contact_head=" + contact_head +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with the Parcel constructor: eleven Strings,
        // child_num, two Strings, all_num, parent_id, three ints, then two booleans.
        dest.writeString(this.app_reg_flag);
        dest.writeString(this.app_reg_time);
        dest.writeString(this.phone_area);
        dest.writeString(this.phone_corp_flag);
        dest.writeString(this.phone_local_flag);
        dest.writeString(this.scl_id);
        dest.writeString(this.tea_id);
        dest.writeString(this.tea_name);
        dest.writeString(this.tea_no);
        dest.writeString(this.tea_phone);
        dest.writeString(this.tea_sex);
        dest.writeInt(this.child_num);
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        dest.writeInt(this.all_num);
        dest.writeString(this.parent_id);
        dest.writeInt(this.group_order);
        dest.writeInt(this.view_type);
        dest.writeInt(this.is_show_line);
        // Each flag is stored as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean with != 0.
        dest.writeByte(this.contact_head ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected LetterContactBean(Parcel in) {
        this.app_reg_flag = in.readString();
        this.app_reg_time = in.readString();
        this.phone_area = in.readString();
        this.phone_corp_flag = in.readString();
        this.phone_local_flag = in.readString();
        this.scl_id = in.readString();
        this.tea_id = in.readString();
        this.tea_name = in.readString();
        this.tea_no = in.readString();
        this.tea_phone = in.readString();
        this.tea_sex = in.readString();
        this.child_num = in.readInt();
        this.group_id = in.readString();
        this.group_name = in.readString();
        this.all_num = in.readInt();
        this.parent_id = in.readString();
        this.group_order = in.readInt();
        this.view_type = in.readInt();
        this.is_show_line = in.readInt();
        // Any nonzero byte reads as true, so the 1/0 encoding above round-trips exactly.
        this.contact_head = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
    }
}
