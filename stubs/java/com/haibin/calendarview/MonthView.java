/*
 * Stand-in for CalendarView's MonthView (com.haibin.calendarview, not served by any registry):
 * draws a month as six rows of seven days, each day through the subclass's hooks u, v and w.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the scheme mark of a day that has one; x, y is the cell's top left corner. */
    protected abstract void u(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected day's background; returns whether the scheme mark is drawn on it too. */
    protected abstract boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's number and lunar text. */
    protected abstract void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar calendar = items.get(index);
            int x = index % 7 * q;
            int y = index / 7 * p;
            boolean isSelected = e(calendar);
            boolean hasScheme = calendar.hasScheme();
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = v(canvas, calendar, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                u(canvas, calendar, x, y);
            }
            w(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
