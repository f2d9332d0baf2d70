/*
 * Stand-in for CalendarView's shared day-grid view (com.haibin.calendarview, not served by any registry):
 * the paints and cell sizes MonthView and WeekView draw with, and day taps.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    /** Day number of a day in the shown month. */
    protected Paint b = textPaint(0xFF333333, 16);
    /** Day number of a day of the months around the shown one. */
    protected Paint c = textPaint(0xFFE1E1E1, 16);
    /** Lunar text of a day in the shown month. */
    protected Paint d = textPaint(0xFF333333, 10);
    /** Lunar text of the selected day. */
    protected Paint e = textPaint(0xFFFFFFFF, 10);
    /** Lunar text of a day of the months around the shown one. */
    protected Paint f = textPaint(0xFFE1E1E1, 10);
    /** Lunar text of a day with a scheme mark. */
    protected Paint g = textPaint(0xFFCFCFCF, 10);
    /** Fill behind the selected day. */
    protected Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Day number of a day with a scheme mark. */
    protected Paint j = textPaint(0xFF333333, 16);
    /** Day number of the selected day. */
    protected Paint k = textPaint(0xFFFFFFFF, 16);
    /** Day number of today. */
    protected Paint l = textPaint(0xFF219BFF, 16);
    /** Lunar text of today. */
    protected Paint m = textPaint(0xFF219BFF, 10);
    /** Cell height in px. */
    protected int p;
    /** Cell width in px. */
    protected int q;
    /** Baseline of text centred in a cell, from the cell's top. */
    protected float r;

    /** Days drawn, row by row, seven to a row. */
    final List<Calendar> items = new ArrayList<>();
    CalendarView calendarView;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0xFF219BFF);
    }

    private Paint textPaint(int color, int sizeSp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sizeSp * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Called once the cell sizes p and q are known, before drawing: lets a subclass size its own drawing. */
    protected abstract void h();

    /** Whether day is the selected day. */
    protected boolean e(Calendar day) {
        return calendarView != null && day.equals(calendarView.selected);
    }

    /** Number of rows of cells. */
    abstract int rows();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        q = w / 7;
        p = h / rows();
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = p / 2f - (metrics.ascent + metrics.descent) / 2;
        h();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop
                        && q > 0 && p > 0) {
                    int index = (int) (event.getY() / p) * 7 + Math.min(6, (int) (event.getX() / q));
                    if (index >= 0 && index < items.size() && calendarView != null) {
                        performClick();
                        calendarView.select(items.get(index), true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
