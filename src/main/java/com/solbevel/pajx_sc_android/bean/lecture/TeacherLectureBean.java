/*
 * Carries one lecture series' summary: ids and titles, author, cover image, a double score, lesson
 * and study counts, payment, rating and favourite state, and the id of the last lesson. It is
 * Parcelable: writeToParcel writes the thirteen fields in one order, and the protected Parcel
 * constructor, its only constructor, reads them back in the same order with matching types. Fields
 * are declared after the accessors, but the Parcel order, not declaration order, is what must stay
 * in step.
 */
package com.solbevel.pajx_sc_android.bean.lecture;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherLectureBean implements Parcelable {
//    pay_type: 0：免费 1：单次付费 2：周期卡
//    pay_price: 单次付费时价格
//    score_status: 0：未评分 大于0即为已评分，其值为用户评分值
//    favor_status: 0：未收藏 1：已收藏
//    pay_status: 单次付费时用户是否已购买 0：未购买 1：已购买

    protected TeacherLectureBean(Parcel in) {
        // Each read must use the same type as its write: series_score via readDouble, and
        // pay_type, favor_status and pay_status via readInt. Reading an int slot as a String would
        // misalign everything after it.
        series_id = in.readString();
        series_title = in.readString();
        series_author = in.readString();
        series_title_img = in.readString();
        series_score = in.readDouble();
        series_lesson_num = in.readString();
        study_num = in.readString();
        pay_type = in.readInt();
        pay_price = in.readString();
        // score_status is read as a String, while the other status values are ints, matching
        // writeToParcel.
        score_status = in.readString();
        favor_status = in.readInt();
        pay_status = in.readInt();
        last_les_id = in.readString();
    }

    /**
     * Called with a Parcel positioned at this object's data; newArray returns an array of null
     * slots.
     */
    public static final Creator<TeacherLectureBean> CREATOR = new Creator<TeacherLectureBean>() {
        @Override
        public TeacherLectureBean createFromParcel(Parcel in) {
            return new TeacherLectureBean(in);
        }

        @Override
        public TeacherLectureBean[] newArray(int size) {
            return new TeacherLectureBean[size];
        }
    };

    public int getFavor_status() {
        return favor_status;
    }

    public String getLast_les_id() {
        return last_les_id;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getScore_status() {
        return score_status;
    }

    public String getSeries_author() {
        return series_author;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_lesson_num() {
        return series_lesson_num;
    }

    public double getSeries_score() {
        return series_score;
    }

    public String getSeries_title() {
        return series_title;
    }

    public String getSeries_title_img() {
        return series_title_img;
    }

    public String getStudy_num() {
        return study_num;
    }

    /**
     * Setters only store the value; nothing checks it against the code ranges listed in the
     * comment above.
     */
    public void setFavor_status(int favor_status) {
        this.favor_status = favor_status;
    }

    public void setLast_les_id(String last_les_id) {
        this.last_les_id = last_les_id;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setScore_status(String score_status) {
        this.score_status = score_status;
    }

    public void setSeries_author(String series_author) {
        this.series_author = series_author;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_lesson_num(String series_lesson_num) {
        this.series_lesson_num = series_lesson_num;
    }

    public void setSeries_score(double series_score) {
        this.series_score = series_score;
    }

    public void setSeries_title(String series_title) {
        this.series_title = series_title;
    }

    public void setSeries_title_img(String series_title_img) {
        this.series_title_img = series_title_img;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    /**
     * The int and double fields cannot be null; a String field written as null comes back null.
     */
    private String series_id;
    private String series_title;
    private String series_author;
    private String series_title_img;
    private double series_score;
    private String series_lesson_num;
    private String study_num;
    /**
     * pay_type, favor_status and pay_status are numeric codes held as int, so compare them with ==
     * rather than equals.
     */
    private int pay_type;
    private String pay_price;
    private String score_status;
    private int favor_status;
    private int pay_status;
    private String last_les_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(series_id);
        dest.writeString(series_title);
        dest.writeString(series_author);
        dest.writeString(series_title_img);
        // writeDouble keeps the full score precision across the Parcel.
        dest.writeDouble(series_score);
        dest.writeString(series_lesson_num);
        dest.writeString(study_num);
        dest.writeInt(pay_type);
        dest.writeString(pay_price);
        dest.writeString(score_status);
        dest.writeInt(favor_status);
        dest.writeInt(pay_status);
        dest.writeString(last_les_id);
    }
}
