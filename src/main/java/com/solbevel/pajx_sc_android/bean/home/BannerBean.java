/*
 * Holds one banner record of twelve fields: identifiers, a display order, image and redirect URLs,
 * a title, a status flag, and creator and updater ids with times. Getters and setters store and
 * return values unchanged. Nothing here sorts, filters or validates, so ordering by banner_order
 * or checking status_flag is left to callers.
 */
package com.solbevel.pajx_sc_android.bean.home;

/**
 * Banner
 */
public class BannerBean {

    private String banner_id;
    private String scl_id;
    /**
     * banner_order is a primitive int, so an unset value reads as 0, and ties between banners with
     * equal order are not broken here.
     */
    private int banner_order;
    private String img_url;
    private String redirect_url;
    /**
     * cls_id is typed Object rather than String, so it can hold any value, including null or a
     * non-string type; callers must check its runtime type before casting.
     */
    private Object cls_id;
    private String status_flag;
    private String banner_title;
    private String create_oper_id;
    private String create_time;
    private String update_oper_id;
    private String update_time;

    public String getBanner_id() {
        return banner_id;
    }

    public int getBanner_order() {
        return banner_order;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public Object getCls_id() {
        return cls_id;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setBanner_order(int banner_order) {
        this.banner_order = banner_order;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    /**
     * Accepts any object without conversion, and getCls_id returns that same reference.
     */
    public void setCls_id(Object cls_id) {
        this.cls_id = cls_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
