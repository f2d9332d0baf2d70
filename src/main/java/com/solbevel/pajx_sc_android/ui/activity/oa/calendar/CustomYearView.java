/*
 * Draws the year overview for the calendar library by overriding YearView hooks. g() writes each
 * month's name from a string array, plus a gray label after February when the year is a leap year.
 * j() fills a circle behind a selected day, k() draws the day numbers, and m() writes week
 * headers. i() draws nothing per day, and all positions are built from the given x and y plus the
 * base fields r, q, s, t and u.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.YearView;
import com.solbevel.pajx_sc_android.R;

public class CustomYearView extends YearView {

    private Paint leapYearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 3 dp inset pulled back from the month title's x position. It is set once in the
     * constructor.
     */
    private int margin ;

    public CustomYearView(Context context) {
        super(context);
        margin = dpToPx(context, 3f);

        leapYearPaint.setTextSize(dpToPx(context, 12f));
        leapYearPaint.setColor(0xFFD1D1D1);
        leapYearPaint.setAntiAlias(true);
        leapYearPaint.setFakeBoldText(true);
    }


    /**
     * Converts dp to px.
     *
     * @param context context
     * @param dpVal   dpVal
     * @return dp to px
     */
    private static int dpToPx(Context context, float dpVal) {
        // Rounds to the nearest pixel. For example, 12 dp at density 2.0 gives (int)(24.5) = 24.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private float textWidth(Paint textpaint,String text) {
        // Width in pixels of text when drawn with the given paint. It is used to place the label
        // just after the month name.
        return textpaint.measureText(text);
    }


    /**
     * Checks whether the given year is a leap year.
     *
     * @param year year
     * @return whether the leap year mark is shown
     */
    private static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 is divisible by 4 but not 100, so it is a leap year. 1900 is
        // divisible by 100 and not 400, so it is not. 2000 is divisible by 400, so it is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    @Override
    protected void i(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void g(Canvas canvas, int year, int month, int x, int y, int width, int height) {
        // month is 1-based, so month 1 reads index 0. The array must hold at least 12 entries.
        String monthStr = getContext().getResources().getStringArray(R.array.month_string_array)[month - 1];
        canvas.drawText(monthStr, x + r / 2- margin, y + t, n);
        if (month == 2 && isLeapYear(year)) {
            // The label's x is the month title's x plus the title's measured width plus 6 dp, on
            // the same baseline as the title.
            canvas.drawText("闰年",x + r / 2-margin+ textWidth(n,monthStr)+dpToPx(getContext(),6), y + t, leapYearPaint);
        }

    }

    @Override
    protected boolean j(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The integer division comes first. With min(r, q) = 40, 40 / 8 = 5, giving radius 25.
        // Below 8 the radius is 0.
        canvas.drawCircle(x + r/2, y + q / 2, Math.min(r,q) / 8 * 5, i);
        return true;
    }

    @Override
    protected void k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float cx = x + r / 2;
        final float cy = y + s;

        if (isSelected) {
            // Selected days use j when they have a scheme and k otherwise. Unselected days use l
            // when calendar.y() is true, otherwise j for scheme days and b for the rest.
            canvas.drawText(String.valueOf(calendar.i()), cx, cy, hasScheme ? j : k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.i()), cx, cy, calendar.y() ? l : j);

        } else {
            canvas.drawText(String.valueOf(calendar.i()), cx, cy, calendar.y() ? l : b);

        }
    }

    @Override
    protected void m(Canvas canvas, int week, int x, int y, int width, int height) {
        // week is used directly as a 0-based index, so the array must have an entry for every
        // value passed.
        String weekString = getContext().getResources().getStringArray(R.array.year_view_week_string_array)[week];
        canvas.drawText(weekString, x + width / 2, y + u, o);
    }
}
