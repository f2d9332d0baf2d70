/*
 * Stand-in for CalendarView's WeekView (com.haibin.calendarview, not served by any registry):
 * draws one week as a row of seven days, each day through the subclass's hooks u, v and w.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Draws the scheme mark of a day that has one; x is the cell's left edge, the row's top is 0. */
    protected abstract void u(Canvas canvas, Calendar calendar, int x);

    /** Draws the selected day's background; returns whether the scheme mark is drawn on it too. */
    protected abstract boolean v(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws a day's number and lunar text. */
    protected abstract void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar calendar = items.get(index);
            int x = index * q;
            boolean isSelected = e(calendar);
            boolean hasScheme = calendar.hasScheme();
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = v(canvas, calendar, x, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                u(canvas, calendar, x);
            }
            w(canvas, calendar, x, hasScheme, isSelected);
        }
    }
}
