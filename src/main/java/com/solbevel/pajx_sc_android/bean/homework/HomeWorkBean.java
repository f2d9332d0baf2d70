/*
 * Holds one page of homework entries, with paging data from BasePagingBean and a list of ListBean
 * records. Each record carries an id, subject, content text, creation time, poster nick name,
 * avatar and a picture list, all as strings. The class takes part in Android's Parcelable
 * mechanism through describeContents, writeToParcel, a protected Parcel constructor and the
 * CREATOR factory.
 */
package com.solbevel.pajx_sc_android.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class HomeWorkBean extends BasePagingBean implements Parcelable {

    /**
     * Null until setList is called. getList returns this same reference, so a caller that edits
     * the returned list changes this bean's contents.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One homework entry. Unlike the outer class it does not implement Parcelable, and every field
     * stays null until its setter runs.
     */
    public static class ListBean {
        private String hw_id;
        private String hw_subject;
        private String hw_content;
        private String create_time;
        private String nick_name;
        private String avatar;
        /**
         * Picture references kept as strings. A null list and an empty list are different states,
         * so callers should check for null before iterating.
         */
        private List<String> pic_list;

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHw_content() {
            return hw_content;
        }

        public String getHw_id() {
            return hw_id;
        }

        public String getHw_subject() {
            return hw_subject;
        }

        public String getNick_name() {
            return nick_name;
        }

        public List<String> getPic_list() {
            return pic_list;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHw_content(String hw_content) {
            this.hw_content = hw_content;
        }

        public void setHw_id(String hw_id) {
            this.hw_id = hw_id;
        }

        public void setHw_subject(String hw_subject) {
            this.hw_subject = hw_subject;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }
    }



    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomeWorkBean(Parcel in) {
    }

    /**
     * Android's parceling code looks this static field up by name to rebuild instances, so it must
     * stay public static final and be named CREATOR.
     */
    public static final Creator<HomeWorkBean> CREATOR = new Creator<HomeWorkBean>() {
        @Override
        public HomeWorkBean createFromParcel(Parcel source) {
            return new HomeWorkBean(source);
        }

        @Override
        public HomeWorkBean[] newArray(int size) {
            return new HomeWorkBean[size];
        }
    };
}
