/*
 * Reads the stored user role as Gson JSON from the "MAIN_USER_ROLE" preference and answers
 * questions about its user_type.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;

public class XstUtil {
    /**
     * Returns null when the key is absent, since Gson yields null for a null string, and also when
     * parsing throws.
     */
    public static UserRoleBean getUserRole(Context context) {
        SharePreferencesUtil spUtils = SharePreferencesUtil.getInstance();
        UserRoleBean bean = null;
        String result = spUtils.getString("MAIN_USER_ROLE");
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    // 判断当前用户是否是 user_type==3
    public static boolean isUserType3(Context context) {
        UserRoleBean bean = getUserRole(context);
        if (bean != null) {
            // TextUtils.equals is null-safe, so a missing user_type gives false rather than an
            // exception.
            return TextUtils.equals(bean.getUser_type(), "3");
        }
        return false;
    }

    // 判断是否是user_type=2&roles=0
    public static boolean isUserType2Role0(Context context) {
        UserRoleBean bean = getUserRole(context);
        if (bean != null) {
            return isType2AndRole0(bean.getUser_type(),bean.getUser_type());
        }
        return false;
    }

    /**
     * True only when type is "2" and role is "0"; a null in either gives false.
     */
    private static boolean isType2AndRole0(String type,String role) {
        return TextUtils.equals("2",type)&&TextUtils.equals(role,"0");
    }
    // 判断当前用户是否是 user_type==2
    public static boolean isUserType2(Context context) {
        UserRoleBean bean = getUserRole(context);
        if (bean != null) {
            return TextUtils.equals(bean.getUser_type(), "2");
        }
        return false;
    }
}
