/*
 * Sends SDK messages to Android's Log under the tag "ReadClient" at four levels; one static flag,
 * on by default, silences them all.
 */
package com.cyrelio.sdk.utils;

import android.util.Log;

/**
 * SDK 日志；setDebugMode(false) 后不再打印
 */
public class LogUtils {
    private static final String TAG = "ReadClient";
    private static boolean debugMode = true;

    /**
     * Process-wide switch; BleReadClient.setDebug calls it too.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void debug(String msg) {
        if (debugMode) Log.d(TAG, msg);
    }

    public static void info(String msg) {
        if (debugMode) Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        if (debugMode) Log.w(TAG, msg);
    }

    public static void error(String msg) {
        if (debugMode) Log.e(TAG, msg);
    }
}
