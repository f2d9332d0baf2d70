/*
 * Gives the screen width in pixels from the application context, so it needs no Context argument.
 */
package com.solbevel.pajx_sc_android.utils;

import com.solbevel.pajx_sc_android.BaseApp;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        // Gives the same value as DensityUtil.getScreenWidth, but read from the application's
        // resources.
        return BaseApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
