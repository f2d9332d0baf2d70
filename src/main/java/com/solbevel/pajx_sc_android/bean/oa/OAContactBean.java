/*
 * Holds one row of a contact list as a flat, mutable object that carries both person fields (the
 * tea_ fields) and group fields (group_id, group_name, child_num, all_num, parent_id), plus
 * display fields (group_order, view_type, is_show_line, contact_head). It has two partial
 * constructors and a getter/setter pair for each field. Equality and hashing depend on tea_id
 * alone. The object can cross component boundaries as a Parcelable: writeToParcel flattens the
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 通讯录列表bean
 */
public class OAContactBean implements Parcelable {

    /**
     * Person fields and group fields share one class and nothing keeps them consistent, so a bean
     * built by either constructor leaves the other side's Strings null.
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
     * Like all_num, this int starts at 0 and changes only through its setter or when read back
     * from a Parcel.
     */
    private int child_num;
    private String group_id;
    private String group_name;
    private int all_num;
    private String parent_id;
    private String avatar_url;

    //刷新排序
    private int group_order;
    //通讯录类型
    private int view_type;
    //是否显示下划线
    private int is_show_line;
    //是否是通讯录段头
    private boolean contact_head;

    /**
     * Only view_type is set here, so every String stays null, every other int 0 and contact_head
     * false. Because tea_id is null, such a bean equals any other bean whose tea_id is null.
     */
    public OAContactBean(int view_type) {
        this.view_type = view_type;
    }

    /**
     * Both parameters are Strings with the name first, so a call that swaps them still compiles.
     * tea_id stays null, so all beans made this way compare equal to one another.
     */
    public OAContactBean(String group_name, String group_id) {
        this.group_name = group_name;
        this.group_id = group_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals an OAContactBean, even with the same tea_id.
        if (obj == null || OAContactBean.class != obj.getClass()) return false;
        OAContactBean other = (OAContactBean) obj;
        // Only tea_id decides equality. Two beans with tea_id "7" but different tea_name or group
        // fields are equal, and two beans with null tea_id are equal through Objects.equals(null,
        // null).
        return Objects.equals(tea_id, other.tea_id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing tea_id alone. A null tea_id hashes to 31, since Objects.hash
        // wraps it in a one-element array and Arrays.hashCode gives 31*1+0.
        return Objects.hash(tea_id);
    }

    public String getApp_reg_flag() {
        return app_reg_flag;
    }

    public void setApp_reg_flag(String app_reg_flag) {
        this.app_reg_flag = app_reg_flag;
    }

    public String getApp_reg_time() {
        return app_reg_time;
    }

    public void setApp_reg_time(String app_reg_time) {
        this.app_reg_time = app_reg_time;
    }

    public String getPhone_area() {
        return phone_area;
    }

    public void setPhone_area(String phone_area) {
        this.phone_area = phone_area;
    }

    public String getPhone_corp_flag() {
        return phone_corp_flag;
    }

    public void setPhone_corp_flag(String phone_corp_flag) {
        this.phone_corp_flag = phone_corp_flag;
    }

    public String getPhone_local_flag() {
        return phone_local_flag;
    }

    public void setPhone_local_flag(String phone_local_flag) {
        this.phone_local_flag = phone_local_flag;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getTea_id() {
        return tea_id;
    }

    /**
     * Changing tea_id changes both equals and hashCode, so a bean should not be changed this way
     * while it sits in a hash-based set or map key.
     */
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

    public String getTea_phone() {
        return tea_phone;
    }

    public void setTea_phone(String tea_phone) {
        this.tea_phone = tea_phone;
    }

    public String getTea_sex() {
        return tea_sex;
    }

    public void setTea_sex(String tea_sex) {
        this.tea_sex = tea_sex;
    }

    public int getChild_num() {
        return child_num;
    }

    public void setChild_num(int child_num) {
        this.child_num = child_num;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getGroup_order() {
        return group_order;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getIs_show_line() {
        return is_show_line;
    }

    public void setIs_show_line(int is_show_line) {
        this.is_show_line = is_show_line;
    }

    public boolean isContact_head() {
        return contact_head;
    }

    public void setContact_head(boolean contact_head) {
        this.contact_head = contact_head;
    }

    @Override
    public String toString() {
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
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Inserting a field in one place only shifts every later read onto the wrong value.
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
        dest.writeString(this.avatar_url);
        dest.writeInt(this.group_order);
        dest.writeInt(this.view_type);
        dest.writeInt(this.is_show_line);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and comes back as
        // true for any nonzero byte.
        dest.writeByte(this.contact_head ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected so that outside code builds beans from a Parcel through CREATOR rather than
     * calling this directly.
     */
    protected OAContactBean(Parcel in) {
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
        this.avatar_url = in.readString();
        this.group_order = in.readInt();
        this.view_type = in.readInt();
        this.is_show_line = in.readInt();
        this.contact_head = in.readByte() != 0;
    }

    /**
     * Android looks up a static field with this exact name to unmarshal the type. newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<OAContactBean> CREATOR = new Creator<OAContactBean>() {
        @Override
        public OAContactBean createFromParcel(Parcel source) {
            return new OAContactBean(source);
        }

        @Override
        public OAContactBean[] newArray(int size) {
            return new OAContactBean[size];
        }
    };
}
