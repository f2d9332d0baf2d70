/*
 * Carries one student's photo-gathering record as twelve String fields covering the student,
 * gathering status, photo URL, take and upload flags and a teacher, and makes it Parcelable so it
 * can travel in Android Intents or Bundles. writeToParcel writes the twelve strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order;
 * the two sequences must stay in lockstep. Getters and setters store and return values without
 * checks.
 */
package com.solbevel.pajx_sc_android.bean.gather;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoGatherBean implements Parcelable {
    private String stu_id;  //学生id
    private String stu_name; //姓名
    private String stu_no;  //学号
    private String stu_sex;  //性别
    private String gather_status; //采集状态
    private String faceurl;      //照片url地址
    private String photo_take_flag; //手机拍照标识
    private String photo_upload_flag;  //上传标识
    private String tea_name;      //老师名字
    private String tea_no;        //老师编号
    private String tea_phone;      //老师号码
    private String tea_sex;       //老师性别

    /**
     * Reads fields strictly in the order writeToParcel wrote them. Adding, removing or reordering
     * a field on one side without the other shifts every later value into the wrong field. As the
     * only constructor, and a protected one, it means code outside this package and its subclasses
     * obtains instances through CREATOR.
     */
    protected PhotoGatherBean(Parcel in) {
        stu_id = in.readString();
        stu_name = in.readString();
        stu_no = in.readString();
        stu_sex = in.readString();
        gather_status = in.readString();
        faceurl = in.readString();
        photo_take_flag = in.readString();
        photo_upload_flag = in.readString();
        tea_name = in.readString();
        tea_no = in.readString();
        tea_phone = in.readString();
        tea_sex = in.readString();
    }

    /**
     * Android uses this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel and to allocate typed arrays; newArray returns an array of nulls of the given size.
     */
    public static final Creator<PhotoGatherBean> CREATOR = new Creator<PhotoGatherBean>() {
        @Override
        public PhotoGatherBean createFromParcel(Parcel in) {
            return new PhotoGatherBean(in);
        }

        @Override
        public PhotoGatherBean[] newArray(int size) {
            return new PhotoGatherBean[size];
        }
    };

    public String getFaceurl() { return faceurl; }

    public String getGather_status() { return gather_status; }

    public String getPhoto_take_flag() { return photo_take_flag; }

    public String getPhoto_upload_flag() { return photo_upload_flag; }

    public String getStu_id() { return stu_id; }

    public String getStu_name() { return stu_name; }

    public String getStu_no() { return stu_no; }

    public String getStu_sex() { return stu_sex; }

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

    public void setFaceurl(String faceurl) { this.faceurl = faceurl; }

    public void setGather_status(String gather_status) { this.gather_status = gather_status; }

    public void setPhoto_take_flag(String photo_take_flag) { this.photo_take_flag = photo_take_flag; }

    public void setPhoto_upload_flag(String photo_upload_flag) { this.photo_upload_flag = photo_upload_flag; }

    public void setStu_id(String stu_id) { this.stu_id = stu_id; }

    public void setStu_name(String stu_name) { this.stu_name = stu_name; }

    public void setStu_no(String stu_no) { this.stu_no = stu_no; }

    public void setStu_sex(String stu_sex) { this.stu_sex = stu_sex; }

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

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches what is
        // written, since only strings go in.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout read back by the Parcel constructor. Parcel.writeString
        // accepts null, so unset fields round-trip as null.
        dest.writeString(stu_id);
        dest.writeString(stu_name);
        dest.writeString(stu_no);
        dest.writeString(stu_sex);
        dest.writeString(gather_status);
        dest.writeString(faceurl);
        dest.writeString(photo_take_flag);
        dest.writeString(photo_upload_flag);
        dest.writeString(tea_name);
        dest.writeString(tea_no);
        dest.writeString(tea_phone);
        dest.writeString(tea_sex);
    }
}
