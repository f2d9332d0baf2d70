/*
 * Draws each day cell of the month grid for the calendar library by overriding the MonthView hooks
 * h, u, v and w. The constructor sets up paints and dp-based sizes. h() then derives selectRadius
 * and one text size from the base fields q, p and d. Each drawing hook receives the cell's
 * top-left x and y, and every position is computed from them plus q and p. The paints are shared
 * by all cells, so w() sets the colors of the base paints again on every call before drawing text.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CustomMonthView extends MonthView {


    /**
     * Badge text paint. w() replaces its color with calendar.p() just before each badge text draw,
     * so the color set in the constructor is never what gets drawn.
     */
    private Paint schemeTextPaint = new Paint();
    /**
     * Paint for the second text line when calendar.r() is non-empty. h() gives it d's text size so
     * it lines up with the other second-line paints.
     */
    private Paint selectedLunarPaint = new Paint();
    /**
     * Its color is set to white or gray in u() before every dot draw, so the red set in the
     * constructor is never used.
     */
    private Paint schemeDotPaint = new Paint();
    private Paint currentDayCirclePaint = new Paint();
    /**
     * Used only to fill the scheme badge circle in w(). It is white with a solid blur glow.
     */
    private Paint selectedTextPaint = new Paint();

    /**
     * Distance from y + marginSmall down to the badge text baseline. It is fixed once in the
     * constructor.
     */
    private float textOffset;
    private float circleRadius;
    private int marginSmall;
    /**
     * Stays zero until h() runs, so any circle drawn before then has no size.
     */
    private int selectRadius;
    private float dotRadius;

    public CustomMonthView(Context context) {
        super(context);


        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(-1);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        selectedLunarPaint.setColor(0xFF219BFF);
        selectedLunarPaint.setAntiAlias(true);
        selectedLunarPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(0xFFFFFFFF);

        currentDayCirclePaint.setAntiAlias(true);
        currentDayCirclePaint.setStyle(Paint.Style.FILL);
        currentDayCirclePaint.setColor(0xFFEAEAEA);

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setColor(Color.RED);

        // At density 2.0, dpToPx gives 14 px for circleRadius, 6 px for marginSmall and 4 px for
        // dotRadius.
        circleRadius = dpToPx(getContext(), 7);
        marginSmall = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);


        Paint.FontMetrics metrics = selectedTextPaint.getFontMetrics();
        // The badge text baseline is circleRadius, minus the descent, plus half the full font
        // height, plus 1 dp. The metrics come from selectedTextPaint at its default text size, not
        // from schemeTextPaint's 8 dp size.
        textOffset = circleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 +
                dpToPx(getContext(), 1);



        // Both paints get a SOLID BlurMaskFilter of radius 28, which needs a software layer on
        // older Android versions. Calling setLayerType twice leaves selectedTextPaint as the layer
        // paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        i.setMaskFilter(new BlurMaskFilter(28f, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedTextPaint);
        selectedTextPaint.setMaskFilter(new BlurMaskFilter(28f, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Converts dp to px.
     *
     * @param context context
     * @param dpVal   dpVal
     * @return dp to px
     */
    private static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 7 dp at density 1.5 gives (int)(10.5 + 0.5) = 11.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    protected void h() {
        selectedLunarPaint.setTextSize(d.getTextSize());
        // The integer division happens before the multiply. With min(q, p) = 100, 100 / 11 = 9 and
        // 9 * 5 = 45, not 45.45. Any min below 11 gives a radius of 0.
        selectRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot paint is shared by all cells, so its color is chosen on every call: white when
        // e(calendar) is true, gray otherwise.
        if(e(calendar)){
            schemeDotPaint.setColor(Color.WHITE);
        }else {
            schemeDotPaint.setColor(Color.GRAY);
        }
        // The dot sits 3 * marginSmall above y + p. With y = 0, p = 120 and marginSmall = 6, its
        // center y is 102.
        canvas.drawCircle(x + q / 2, y + p - 3*marginSmall, dotRadius, schemeDotPaint);
    }

    /**
     * @param canvas    canvas
     * @param calendar  calendar day
     * @param x         x coordinate of the day
     * @param y         y coordinate of the day
     * @param hasScheme whether the day has a scheme
     */
    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is filled with the base paint i, which the constructor gave a blur mask.
        canvas.drawCircle(x + q / 2, y + p / 2, selectRadius, this.i);
        return true;
    }

    /**
     * @param canvas     canvas
     * @param calendar   calendar day
     * @param x          x coordinate of the day
     * @param y          y coordinate of the day
     * @param hasScheme  whether the day has a scheme
     * @param isSelected whether the day is selected
     */
    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // Integer division is used. With y = 0 and p = 120, top is -20 and textBaseLine is 12, so
        // the two text baselines land 32 px apart around r.
        int top = y - p / 6;

        int textBaseLine = y + p / 10;

        // The circle with currentDayCirclePaint is drawn only when calendar.y() is true and the
        // cell is not selected.
        if(calendar.y() && !isSelected){
            canvas.drawCircle(cx, cy, selectRadius, currentDayCirclePaint);
        }

        if (hasScheme) {
            // scheme badge in the top right corner of the day
            canvas.drawCircle(x + q - marginSmall - circleRadius / 2, y + marginSmall + circleRadius, circleRadius, selectedTextPaint);
            schemeTextPaint.setColor(calendar.p());
            canvas.drawText(calendar.o(), x + q - marginSmall - circleRadius, y + marginSmall + textOffset, schemeTextPaint);
        }

        // Both branches set every shared paint's color, so a blue set for one cell never carries
        // into the next. In the else branch, b, d and j become dark gray, and g, c and f become
        // lighter grays.
        if(calendar.C()&& calendar.z()){
            b.setColor(0xFF219BFF);
            d.setColor(0xFF219BFF);
            j.setColor(0xFF219BFF);
            g.setColor(0xFF219BFF);
            f.setColor(0xFF219BFF);
            c.setColor(0xFF219BFF);
        }else {
            b.setColor(0xFF333333);
            d.setColor(0xFF333333);
            j.setColor(0xFF333333);
            g.setColor(0xFFCFCFCF);
            c.setColor(0xFFE1E1E1);
            f.setColor(0xFFE1E1E1);
        }
        // Text colors for calendar.i() and l() are chosen in this order: selected uses k and e. A
        // scheme uses j or c by z(). Otherwise y() picks l and m before z() is checked. For
        // example, unselected with no scheme, y() false, z() true and r() non-empty gives b and
        // selectedLunarPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.i()), cx, r + top, k);
            canvas.drawText(calendar.l(), cx, r + textBaseLine, e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.i()), cx, r + top, calendar.z() ? j : c);
            canvas.drawText(calendar.l(), cx, r + textBaseLine, !TextUtils.isEmpty(calendar.r()) ? selectedLunarPaint : g);
        } else {
            canvas.drawText(String.valueOf(calendar.i()), cx, r + top, calendar.y() ? l : calendar.z() ? b : c);
            // When z() is false, f is used whatever r() holds. In CustomWeekView, the r() check
            // comes before z().
            canvas.drawText(calendar.l(), cx, r + textBaseLine, calendar.y() ? m : calendar.z() ? !TextUtils.isEmpty(calendar.r()) ? selectedLunarPaint : d : f);
        }
    }
}
