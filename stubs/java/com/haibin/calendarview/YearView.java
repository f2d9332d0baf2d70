/*
 * Stand-in for CalendarView's YearView (com.haibin.calendarview, not served by any registry):
 * one month of the year overview (title, week header, days), drawn through the subclass's hooks.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public abstract class YearView extends android.view.View {
    /** Day number of an ordinary day. */
    protected Paint b = textPaint(0xFF333333, 9, true);
    /** Fill behind the selected day. */
    protected Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Day number of a day with a scheme mark. */
    protected Paint j = textPaint(0xFFFFFFFF, 9, true);
    /** Day number of the selected day. */
    protected Paint k = textPaint(0xFFFFFFFF, 9, true);
    /** Day number of today. */
    protected Paint l = textPaint(0xFF219BFF, 9, true);
    /** Month title. */
    protected Paint n = textPaint(0xFF333333, 14, false);
    /** Week header ("日" … "六"). */
    protected Paint o = textPaint(0xFF999999, 8, true);
    /** Day cell height in px. */
    protected int q;
    /** Day cell width in px. */
    protected int r;
    /** Baseline of a day number, from the cell's top. */
    protected float s;
    /** Baseline of the month title, from the view's top. */
    protected float t;
    /** Baseline of the week header, from the header's top. */
    protected float u;

    private int year;
    private int month;//1-12
    private final List<Calendar> days = new ArrayList<>();
    private final int titleHeight;
    private final int weekBarHeight;
    CalendarView calendarView;

    public YearView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (24 * density);
        weekBarHeight = (int) (14 * density);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0xFF219BFF);
    }

    private Paint textPaint(int color, int sizeSp, boolean center) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(center ? Paint.Align.CENTER : Paint.Align.LEFT);
        paint.setTextSize(sizeSp * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Draws the month title in the box x, y, width, height at the top of the view; month is 1-12. */
    protected abstract void g(Canvas canvas, int year, int month, int x, int y, int width, int height);

    /** Draws the scheme mark of a day that has one; x, y is the cell's top left corner. */
    protected abstract void i(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected day's background; returns whether the scheme mark is drawn on it too. */
    protected abstract boolean j(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's number. */
    protected abstract void k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Draws the header of weekday column week (0 = Sunday) in the box x, y, width, height. */
    protected abstract void m(Canvas canvas, int week, int x, int y, int width, int height);

    void setup(CalendarView calendarView, int year, int month) {
        this.calendarView = calendarView;
        this.year = year;
        this.month = month;
        days.clear();
        int count = new java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= count; day++) {
            days.add(new Calendar(year, month, day, true));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        r = w / 7;
        q = Math.max(0, h - titleHeight - weekBarHeight) / 6;
        s = baseline(b, q);
        t = baseline(n, titleHeight);
        u = baseline(o, weekBarHeight);
    }

    private static float baseline(Paint paint, int height) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return height / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        g(canvas, year, month, 0, 0, getWidth(), titleHeight);
        for (int week = 0; week < 7; week++) {
            m(canvas, week, week * r, titleHeight, r, weekBarHeight);
        }
        // Sunday-first columns: the 1st sits under its weekday
        int offset = new java.util.GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
        for (int index = 0; index < days.size(); index++) {
            Calendar calendar = days.get(index);
            int cell = offset + index;
            int x = cell % 7 * r;
            int y = titleHeight + weekBarHeight + cell / 7 * q;
            boolean isSelected = calendarView != null && calendar.equals(calendarView.selected);
            boolean hasScheme = calendar.hasScheme();
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = j(canvas, calendar, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                i(canvas, calendar, x, y);
            }
            k(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
