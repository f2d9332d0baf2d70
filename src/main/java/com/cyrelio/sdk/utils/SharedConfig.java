/*
 * Wraps one private SharedPreferences file named "reader_config" behind a lazily made singleton
 * offering string read, write and remove. Writes use apply(), so they return at once and reach
 * disk in the background.
 */
package com.cyrelio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的配置存储（升级版本记录等）
 */
public class SharedConfig {
    private static SharedConfig instance;
    private final SharedPreferences preferences;

    private SharedConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("reader_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; the Context passed on later
     * calls is ignored.
     */
    public static synchronized SharedConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SharedConfig(context);
        }
        return instance;
    }

    public String readString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void writeString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
