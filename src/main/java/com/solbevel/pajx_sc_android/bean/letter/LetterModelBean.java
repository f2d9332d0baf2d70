/*
 * Holds one record of seven String fields (ids, a creation time, text content, a type code, a role
 * flag and scl_id) with plain getters and setters. It declares no constructor, so the default
 * no-argument one applies. It is not Parcelable, and values are kept exactly as set, with no
 * parsing.
 */
package com.solbevel.pajx_sc_android.bean.letter;

public class LetterModelBean {

    /**
     * {"create_oper_id":"6","create_time":"2019-07-13 12:43:58","nt_content":"测试模板","nt_id":"28","nt_type":"zjdq","role_flag":"0","scl_id":"1"}
     */

    private String create_oper_id;
    /**
     * Fields start null; in this class only the setters assign them.
     */
    private String create_time;
    private String nt_content;
    private String nt_id;
    private String nt_type;
    /**
     * role_flag and nt_type are codes held as Strings, so compare them with equals, not ==.
     */
    private String role_flag;
    private String scl_id;

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNt_content() {
        return nt_content;
    }

    public String getNt_id() {
        return nt_id;
    }

    public String getNt_type() {
        return nt_type;
    }

    public String getRole_flag() {
        return role_flag;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setNt_content(String nt_content) {
        this.nt_content = nt_content;
    }

    public void setNt_id(String nt_id) {
        this.nt_id = nt_id;
    }

    public void setNt_type(String nt_type) {
        this.nt_type = nt_type;
    }

    public void setRole_flag(String role_flag) {
        this.role_flag = role_flag;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }
}
