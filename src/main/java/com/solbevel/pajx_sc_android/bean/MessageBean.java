/*
 * Holds one message as seven strings with getters and setters; it performs no checks, so every
 * field is null until set.
 */
package com.solbevel.pajx_sc_android.bean;

/**
 * 渲染消息实体类
 */

public class MessageBean {
    private String msg_type;//消息类型
    /**
     * push_time is text rather than a date type, so sorting or comparing times needs parsing
     * outside this class.
     */
    private String push_time;//推送时间
    private String msg_title;//消息标题
    private String msg_content;//消息内容
    /**
     * redirect_type and redirect_to are kept as raw text; this class does not interpret the type
     * or check the address, so callers that branch on them must handle null.
     */
    private String redirect_type;//跳转类型
    private String redirect_to;//跳转地址
    private String msg_id;//推送唯一编号

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getRedirect_to() {
        return redirect_to;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public void setRedirect_to(String redirect_to) {
        this.redirect_to = redirect_to;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }
}
