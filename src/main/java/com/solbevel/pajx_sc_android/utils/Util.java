package com.solbevel.pajx_sc_android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 工具类初始化
 */

public class Util {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Util() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init utils.
     *
     * @param context 上下文
     */
    public static void init(@NonNull final Context context) {
        // Only the application context is kept, so the static field does not hold on to an
        // Activity.
        Util.context = context.getApplicationContext();
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Context getContext() {
        // Any call before init fails at once with an exception instead of returning null.
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }
}
