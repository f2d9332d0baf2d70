/*
 * Holds one comment record for a homework item: its id, content text and star level, the
 * commenter's nick name and avatar URL, and a student's name and avatar URL. Every value is a
 * string in a private field with a plain getter and setter, and nothing is validated or converted.
 */
package com.solbevel.pajx_sc_android.bean.homework;

public class HomeworkCommentBean {

    private String avatar_url;
    private String ct_content;
    private String ct_id;
    /**
     * The star level is kept as a string, so any numeric use, such as drawing stars, needs parsing
     * by the caller, and the caller must handle null or non-numeric text.
     */
    private String ct_star_level;
    private String nick_name;
    private String stu_avatar_url;
    private String stu_name;

    public String getAvatar_Url() {
        return avatar_url;
    }

    public void setAvatar_Url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCt_content() {
        return ct_content;
    }

    public void setCt_content(String ct_content) {
        this.ct_content = ct_content;
    }

    public String getCt_id() {
        return ct_id;
    }

    public void setCt_id(String ct_id) {
        this.ct_id = ct_id;
    }

    public String getCt_star_level() {
        return ct_star_level;
    }

    public void setCt_star_level(String ct_star_level) {
        this.ct_star_level = ct_star_level;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getStu_avatar_url() {
        return stu_avatar_url;
    }

    public void setStu_avatar_url(String stu_avatar_url) {
        this.stu_avatar_url = stu_avatar_url;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }
}
