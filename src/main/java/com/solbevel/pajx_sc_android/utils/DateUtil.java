/*
 * Turns digit timestamps, with or without separators, into display text, and gives the current
 * time in the same digit form. The fixed-pattern formatters all go through formatDate(time,
 * pattern), which reads the input with parse and writes it in the pattern asked for. parse picks
 * its pattern from the digit count alone. toMillis is a separate parse with a pattern the caller
 * supplies.
 */
package com.solbevel.pajx_sc_android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务器时间为 yyyyMMddHHmmss 形式的字符串
 */
public class DateUtil {

    /**
     * 当前时间，yyyyMMddHHmmss
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前年月，yyyyMM
     */
    public static String getYearMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    }

    /**
     * 日期，yyyy-MM-dd
     */
    public static String formatDate(String time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /**
     * 月日时分，MM-dd HH:mm
     */
    public static String formatTime(String time) {
        return formatDate(time, "MM-dd HH:mm");
    }

    /**
     * 日期时间，yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(String time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 按给定格式显示服务器时间；空值返回空串，无法解析时原样返回
     */
    public static String formatDate(String time, String pattern) {
        // Null or empty input returns an empty string before parse is reached, so parse never
        // receives null from here.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        // An unrecognised digit count or a parse failure shows the raw input instead. For example,
        // a 10-digit "2026110509" comes back unchanged.
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 时长（秒）显示为 x时x分x秒
     */
    public static String formatDuration(int seconds) {
        // Example: 3725 seconds gives hour 1, minute 125 / 60 = 2 and second 5, so "1时2分5秒"; 90
        // gives "1分30秒". Once hours are shown, zero minutes still appear as "0分".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return hour + "时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }

    /**
     * 按格式解析为毫秒数，解析失败为0
     */
    public static long toMillis(String time, String pattern) {
        try {
            // A failed parse is reported as 0, the same value the epoch instant itself would give.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 解析 yyyyMMddHHmmss 及其前缀（yyyyMMddHHmm、yyyyMMdd、yyyyMM），分隔符忽略
     */
    private static Date parse(String time) {
        // Stripping non-digits turns "2026-11-05 09:30" into "202611050930". That has 12 digits,
        // so it is read as yyyyMMddHHmm.
        String digits = time.replaceAll("[^0-9]", "");
        String pattern;
        // The length alone picks the pattern. Shorter forms leave the time at midnight, so
        // "20261105" shows as "2026-11-05" through formatDate and as "11-05 00:00" through
        // formatTime.
        switch (digits.length()) {
            case 14:
                pattern = "yyyyMMddHHmmss";
                break;
            case 12:
                pattern = "yyyyMMddHHmm";
                break;
            case 8:
                pattern = "yyyyMMdd";
                break;
            case 6:
                pattern = "yyyyMM";
                break;
            default:
                return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(digits);
        } catch (ParseException e) {
            return null;
        }
    }
}
