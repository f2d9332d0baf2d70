/*
 * Wraps one private SharedPreferences file in a lazily created singleton, with typed getters that
 * have fixed defaults and put methods that each write synchronously through commit(). The user
 * object is stored as Gson JSON under "UserBean". A string list is spread over numbered keys, and
 * its size is kept under "int".
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.BaseApp;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;

import java.util.ArrayList;
import java.util.List;

public class SharePreferencesUtil {
    private static SharePreferencesUtil instance;
    private static SharedPreferences prefs;
    private static String PREF_NAME = "PAJX_HELPER";

    /**
     * The first call opens the preferences through BaseApp.getContext(), so the app context must
     * be ready before any getter or setter runs; later calls reuse the same prefs.
     */
    public static SharePreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferencesUtil();
            prefs = BaseApp.getContext().getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        }
        return instance;
    }
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
    /**
     * A missing key yields -1, so a stored -1 cannot be told apart from no value; getInt and
     * getLong follow the same rule.
     */
    public float getFloat(String key) {
        return prefs.getFloat(key, -1);
    }
    public int getInt(String key) {
        return prefs.getInt(key, -1);

    }
    /**
     * Rebuilds the list written by putStringList: with key1 "url" and a stored count of 2 it reads
     * "url0" and "url1". A key that is absent adds null to the list.
     */
    public List<String> getStringList(String key1) {
        List<String> list = new ArrayList<>();
        int length = prefs.getInt("int", 0);
        for (int i = 0; i < length; i++) {
            String key = key1 + i;
            list.add(prefs.getString(key, null));
        }
        return list;
    }

    public long getLong(String key1) {
        return prefs.getLong(key1, -1);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    // 保存用户信息
    public boolean putUserBean(UserRoleBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return putString2("UserBean", json);
    }

    /**
     * Returns null when nothing is stored under "UserBean"; otherwise Gson rebuilds the bean from
     * the JSON that putUserBean wrote.
     */
    public UserRoleBean getUserBean() {
        String json = getString("UserBean");
        if (json == null) {
            return null;
        }

        Gson gson = new Gson();
        UserRoleBean bean = gson.fromJson(json, UserRoleBean.class);
        return bean;
    }
    public boolean putBoolean2(String key, boolean isOk) {
        return prefs.edit().putBoolean(key, isOk).commit();
    }

    public boolean putFloat2(String key, float f) {
        return prefs.edit().putFloat(key, f).commit();
    }

    public boolean putInt2(String key, int r) {
        return prefs.edit().putInt(key, r).commit();
    }

    /**
     * The count and every element go through one editor, so a single commit writes them together.
     */
    public boolean putStringList(String key1, List<String> list) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("int", list.size());
        for (int i = 0; i < list.size(); i++) {
            String key = key1 + i;
            String iframeUrl = list.get(i);
            editor.putString(key, iframeUrl);
        }
        return editor.commit();
    }

    public boolean putLong2(String key1, long time) {
        return prefs.edit().putLong(key1, time).commit();

    }

    public boolean putString2(String key, String name) {
        return prefs.edit().putString(key, name).commit();
    }


}
