/*
 * Rejects a click that comes within one second of the last accepted click.
 */
package com.solbevel.pajx_sc_android.utils;

/**
 * 防止连续点击
 */
public class FastClickUtil {
    private static final long MIN_INTERVAL = 1000;
    /**
     * Static and shared by every caller, so a click on one button also blocks a different button
     * for the next second.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不足1秒为快速点击；否则记下本次点击时间
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move lastClickTime. With clicks at 0, 600 and 1100 ms, the
        // first and third are accepted.
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
