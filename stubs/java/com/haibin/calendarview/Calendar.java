/*
 * Stand-in for CalendarView's Calendar (com.haibin.calendarview, not served by any registry):
 * one day of the calendar, with its lunar date (from ICU's ChineseCalendar) and festival.
 */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class Calendar implements Serializable {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int year;
    private final int month;//1-12
    private final int day;
    private final boolean currentMonth;
    private boolean leapMonth;//only for a lunar date
    private Calendar lunarCalendar;
    private String festival;
    private String scheme;
    private int schemeColor;

    Calendar(int year, int month, int day, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
    }

    /** Year. */
    public int v() {
        return year;
    }

    /** Month, 1 to 12 (for m(), the lunar month). */
    public int n() {
        return month;
    }

    /** Day of the month. */
    public int i() {
        return day;
    }

    /** Whether the day is today. */
    public boolean y() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether the day belongs to the month being shown (false for the grey days of the months around it). */
    public boolean z() {
        return currentMonth;
    }

    /** Whether the day is a Saturday or Sunday. */
    public boolean C() {
        int week = toJava().get(java.util.Calendar.DAY_OF_WEEK);
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY;
    }

    /** The lunar date of this day: year, month (n) and day (i) of the Chinese calendar. */
    public Calendar m() {
        if (lunarCalendar == null) {
            lunarCalendar = lunarOf(toJava());
        }
        return lunarCalendar;
    }

    /** Text shown under the day number: the festival if there is one, else the lunar day (month name on the 1st). */
    public String l() {
        if (!r().isEmpty()) {
            return r();
        }
        Calendar lunar = m();
        if (lunar.day == 1) {
            return (lunar.leapMonth ? "闰" : "") + LUNAR_MONTHS[lunar.month - 1];
        }
        return lunarDay(lunar.day);
    }

    /** Festival of the day (fixed solar-calendar and lunar festivals), or "". */
    public String r() {
        if (festival == null) {
            festival = festivalOf();
        }
        return festival;
    }

    /** Text of the day's scheme mark, or null when it has none. */
    public String o() {
        return scheme;
    }

    /** Colour of the day's scheme mark. */
    public int p() {
        return schemeColor;
    }

    boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    java.util.Calendar toJava() {
        return new GregorianCalendar(year, month - 1, day);
    }

    private static Calendar lunarOf(java.util.Calendar date) {
        ChineseCalendar chinese = new ChineseCalendar(date.getTime());
        // the Chinese calendar's extended year 2637 + n falls in Gregorian year n
        Calendar lunar = new Calendar(chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                chinese.get(ChineseCalendar.MONTH) + 1, chinese.get(ChineseCalendar.DAY_OF_MONTH), true);
        lunar.leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }

    private static String lunarDay(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[day / 10] + DIGITS[day % 10];
    }

    private String festivalOf() {
        switch (month * 100 + day) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: break;
        }
        Calendar lunar = m();
        if (!lunar.leapMonth) {
            switch (lunar.month * 100 + lunar.day) {
                case 101: return "春节";
                case 115: return "元宵节";
                case 505: return "端午节";
                case 707: return "七夕";
                case 815: return "中秋节";
                case 909: return "重阳节";
                case 1208: return "腊八节";
                default: break;
            }
        }
        if (lunar.month == 12 && lunar.day >= 29) {
            java.util.Calendar next = toJava();
            next.add(java.util.Calendar.DAY_OF_MONTH, 1);
            Calendar nextLunar = lunarOf(next);
            if (nextLunar.month == 1 && nextLunar.day == 1 && !nextLunar.leapMonth) {
                return "除夕";
            }
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month
                && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
