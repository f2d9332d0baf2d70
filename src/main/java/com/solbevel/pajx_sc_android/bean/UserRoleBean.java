/*
 * Holds one role of a user: school, grade, class and student ids and names, role code and name,
 * token, phone, avatar and a label string. Every field is a String with a plain getter and setter
 * and no validation, so unset fields read null.
 */
package com.solbevel.pajx_sc_android.bean;

/**
 * 角色信息实体类
 */

public class UserRoleBean {


    private String cls_name;//班级名称 老师时需要用到
    private String cls_id;//班级ID
    private String avatar;//用户头像
    /**
     * The token is held as an ordinary field and returned as is by getToken; this class does not
     * check or format it.
     */
    private String token;//用户令牌
    /**
     * gra_id, gra_name and gra_show_name have getters and setters like the other fields, but
     * nothing in this class fills them, and they read null until assigned.
     */
    private String gra_id;//年级id，后续扩展，暂时没有取值
    private String stu_id;//学生ID 家长时需要用到
    private String scl_id;//学校ID
    private String gra_name;//年级名称,后续扩展，暂时没有取值
    private String user_phone;//用户手机号
    private String subject;//老师与家长时需要用到
    /**
     * role_flag is text, so code must compare it with string equality, for example
     * "101".equals(getRole_flag()), not with ==.
     */
    private String role_flag;//角色编号:101-家长;102-老师;103-学生;105-专职老师
    private String role_name;//角色名称:家长，老师， 学生
    /**
     * user_type sits beside role_flag and role_name as a separate string; nothing here derives one
     * from another.
     */
    private String user_type;//用户类型
    private String scl_name;//学校名称
    private String app_id;//平台代码
    private String nick_name;//绰号
    private String user_name;//用户名:老师和学生用于登陆
    private String stu_no;//学号:老师时需要用到
    private String cls_show_name;//班级展示名称，老师时需要用到
    private String gra_show_name;//年级名称,后续扩展，暂时没有取值
    /**
     * This class never splits label, so "a,b" comes back from getLabel as one string.
     */
    private String label;//标签：多个标签以','分隔,用于家长消息中心学段筛选

    public String getApp_id() {
        return app_id;
    }

    public String getAvatar() {
        return avatar;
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

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public String getLabel() {
        return label;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRole_flag() {
        return role_flag;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getScl_name() {
        return scl_name;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_no() {
        return stu_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_type() {
        return user_type;
    }


    /**
     * The setters, like the getters, are in alphabetical order rather than field order, so look a
     * field up by name.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRole_flag(String role_flag) {
        this.role_flag = role_flag;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setScl_name(String scl_name) {
        this.scl_name = scl_name;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

}
