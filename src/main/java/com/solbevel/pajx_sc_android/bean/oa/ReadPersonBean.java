/*
 * Read-only holder of a reader's display name and avatar address. Nothing here assigns them, so
 * both start null.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：公文已阅人员实体类
 */

public class ReadPersonBean {

    private String user_name;
    private String avatar_url;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getUser_name() {
        return user_name;
    }
}
