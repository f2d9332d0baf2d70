/*
 * Holds splash settings: an ad duration, a flag for the default ad, and a list of AdListBean
 * entries, each describing one ad with its image, type, link and time window. All values are kept
 * as received; no method here checks the flag, filters by time or reads the list.
 */
package com.solbevel.pajx_sc_android.bean;

import java.util.List;

public class SplashBean {
    /**
     * Both settings are ints, so unset values read 0, which for enable_ad is the same as its off
     * value.
     */
    private int ad_time;//广告时间
    private int enable_ad;//是否启动默认广告:0-否，1-是
    private List<AdListBean> ad_list;

    public List<AdListBean> getAd_list() {
        return ad_list;
    }

    public int getAd_time() {
        return ad_time;
    }

    public int getEnable_ad() {
        return enable_ad;
    }

    public void setAd_list(List<AdListBean> ad_list) {
        this.ad_list = ad_list;
    }

    public void setAd_time(int ad_time) {
        this.ad_time = ad_time;
    }

    public void setEnable_ad(int enable_ad) {
        this.enable_ad = enable_ad;
    }

    /**
     * Static nested, so instances need no enclosing SplashBean. Every field is a String, including
     * ad_type and the start and end times, so comparisons need string equality or parsing by the
     * caller.
     */
    public static class AdListBean {
        private String title;//标题
        private String pic_url;//广告图片的地址
        private String ad_type;//广告类型: 1-纯图片;2-URL;3-其他;
        private String ad_id;//广告编号
        private String redirect_url;//广告跳转的地址
        /**
         * end_time and start_time are independent values; nothing here checks that start comes
         * before end.
         */
        private String end_time;//结束时间
        private String start_time;//开始时间
        private String status_flag;//状态

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus_flag() {
            return status_flag;
        }

        public String getTitle() {
            return title;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus_flag(String status_flag) {
            this.status_flag = status_flag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
