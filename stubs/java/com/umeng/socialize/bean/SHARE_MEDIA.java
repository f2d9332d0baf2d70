/*
 * Stand-in for UMeng Share's SHARE_MEDIA (com.umeng.socialize, not served by any registry):
 * the platforms a share can go to.
 */
package com.umeng.socialize.bean;

/**
 * UMeng's enum has more, such as QQ.
 */
public enum SHARE_MEDIA {
    /** 新浪微博 */
    SINA("新浪微博"),
    /** 微信好友 */
    WEIXIN("微信"),
    /** 微信朋友圈 */
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** Name shown on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
