/*
 * Shows short toasts through the application context, skipping blank messages.
 */
package com.solbevel.pajx_sc_android.utils;

import android.widget.Toast;

import com.solbevel.pajx_sc_android.BaseApp;

/**
 * 界面提示工具
 */
public class UIUtil {

    /**
     * 短时间显示提示；空内容不显示
     */
    public static void showToast(String message) {
        // Null or empty messages return without a toast, so callers can pass server messages
        // without checking them first.
        if (message == null || message.isEmpty()) {
            return;
        }
        // The application context keeps the toast independent of any activity, so it still shows
        // after the caller finishes.
        Toast.makeText(BaseApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
