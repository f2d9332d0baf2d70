/*
 * Pairs a description string with a content string; the only constructor requires both, and
 * setters can replace them later.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：审批类型实体类
 */

public class ApprovalTypeBean {

    private String des;
    private String content;

    public ApprovalTypeBean(String des, String content) {
        this.des = des;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
