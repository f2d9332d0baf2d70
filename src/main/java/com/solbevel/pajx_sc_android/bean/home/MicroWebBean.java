/*
 * Holds five String fields, a page url plus a share URL, title, description and image, each stored
 * and returned unchanged by plain getters and setters with no URL validation, so an unset field
 * reads as null.
 */
package com.solbevel.pajx_sc_android.bean.home;

public class MicroWebBean {

    /**
     * share_url and url are independent fields; nothing here keeps them equal or derives one from
     * the other.
     */
    private String share_url;
    private String share_title;
    private String url;
    private String share_desc;
    private String share_img;

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getUrl() {
        return url;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
