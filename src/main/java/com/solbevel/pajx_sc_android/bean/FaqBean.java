/*
 * Plain mutable holder. Each field is null until its setter or a parser assigns it.
 */
package com.solbevel.pajx_sc_android.bean;

/**
 * 常见问题：标题与详情页地址
 */
public class FaqBean {
    private String title;//问题标题
    private String htmlpage;//h5详情页地址

    public String getTitle() {
        return title;
    }

    public String getHtmlpage() {
        return htmlpage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHtmlpage(String htmlpage) {
        this.htmlpage = htmlpage;
    }
}
