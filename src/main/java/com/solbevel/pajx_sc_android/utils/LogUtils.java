/*
 * Writes app log lines under one fixed tag, at info or debug level.
 */
package com.solbevel.pajx_sc_android.utils;

import android.util.Log;

/**
 * 日志工具，统一使用同一个TAG
 */
public class LogUtils {
    private static final String TAG = "pajx";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
