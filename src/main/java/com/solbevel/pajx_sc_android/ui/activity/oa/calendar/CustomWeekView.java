/*
 * Draws each day of a single-week row for the calendar library by overriding the WeekView hooks h,
 * u, v and w. It follows the same scheme as the month cells, but each hook gets only the cell's x.
 * Vertical positions are taken from 0 down to p rather than offset by a y. The constructor builds
 * paints and dp sizes, and h() sets selectRadius and schemeLunarPaint's text size from q, p and d.
 * w() then resets the colors of the shared base paints on every call, so each cell's text colors
 * depend only on its own calendar state.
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
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {


    private Paint schemeTextPaint = new Paint();
    /**
     * Used for the second text line when calendar.r() is non-empty. Its text size is copied from d
     * in h().
     */
    private Paint schemeLunarPaint = new Paint();
    /**
     * Its color is rewritten in u() before each draw, so the red set in the constructor never
     * shows.
     */
    private Paint schemeDotPaint = new Paint();
    private Paint currentDayCirclePaint = new Paint();
    /**
     * Fills the badge circle in w(). It is never used to draw text.
     */
    private Paint selectedTextPaint = new Paint();
    private float textOffset;
    private float circleRadius;
    private int marginSmall;
    private int selectRadius;
    /**
     * At density 2.0 this is 4 px, and marginSmall is 6 px.
     */
    private float dotRadius;


    public CustomWeekView(Context context) {
        super(context);
        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(-1);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        schemeLunarPaint.setColor(0xFF219BFF);
        schemeLunarPaint.setAntiAlias(true);
        schemeLunarPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(0xFFFFFFFF);

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setColor(Color.RED);

        currentDayCirclePaint.setAntiAlias(true);
        currentDayCirclePaint.setStyle(Paint.Style.FILL);
        currentDayCirclePaint.setColor(0xFFEAEAEA);

        circleRadius = dpToPx(getContext(), 7);
        marginSmall = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);


        Paint.FontMetrics metrics = selectedTextPaint.getFontMetrics();
        // The badge text baseline offset uses selectedTextPaint's default-size metrics:
        // circleRadius minus the descent, plus half the font height, plus 1 dp.
        textOffset = circleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 +
                dpToPx(getContext(), 1);


        // A software layer lets the two SOLID blur filters render on older Android versions. The
        // second setLayerType call replaces the first one's layer paint.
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
        // Rounds to the nearest pixel for non-negative input. For example, 3 dp at density 1.5
        // gives (int)(4.5 + 0.5) = 5.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void h() {
        schemeLunarPaint.setTextSize(d.getTextSize());
        // The division comes first. With min(q, p) = 60, 60 / 11 = 5 and 5 * 5 = 25. Below 11 the
        // radius is 0.
        selectRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x) {

        if(e(calendar)){
            schemeDotPaint.setColor(Color.WHITE);
        }else {
            schemeDotPaint.setColor(Color.GRAY);
        }
        // The row starts at vertical 0, so the dot center is p - 3 * marginSmall. With p = 100 and
        // marginSmall = 6, that is 82.
        canvas.drawCircle(x + q / 2, p - 3*marginSmall, dotRadius, schemeDotPaint);
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Fills a circle of selectRadius at the row's vertical middle with the base paint i.
        canvas.drawCircle(x + q / 2, p / 2, selectRadius, this.i);
        return true;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = p / 2;
        // The parentheses make this -(p / 6). With p = 120 it is -20, so the first text baseline
        // is r - 20 and the second is r + 12.
        int top = -p / 6;
        if(calendar.y() && !isSelected){
            canvas.drawCircle(cx, cy, selectRadius, currentDayCirclePaint);
        }
        if (hasScheme) {
            // scheme badge in the top right corner of the day
            canvas.drawCircle(x + q - marginSmall - circleRadius / 2, marginSmall + circleRadius, circleRadius, selectedTextPaint);
            schemeTextPaint.setColor(calendar.p());
            canvas.drawText(calendar.o(), x + q - marginSmall - circleRadius, marginSmall + textOffset, schemeTextPaint);

        }
        // Every shared base paint gets a color on both branches. Without that, one cell's blue
        // would bleed into later cells.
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
        // Selected cells use k and e. Scheme cells pick j or c by z(). Other cells let y() choose
        // l and m first.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.i()), cx, r + top, k);
            canvas.drawText(calendar.l(), cx, r+ p / 10, e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.i()), cx, r + top, calendar.z() ? j : c);
            canvas.drawText(calendar.l(), cx, r + p / 10, !TextUtils.isEmpty(calendar.r()) ? schemeLunarPaint : g);
        } else {
            canvas.drawText(String.valueOf(calendar.i()), cx, r + top, calendar.y() ? l : calendar.z() ? b : c);
            // Unlike the month view, a non-empty r() chooses schemeLunarPaint before z() is
            // tested. So even when z() is false, the line is not drawn with f.
            canvas.drawText(calendar.l(), cx, r + p / 10,  calendar.y() ? m : !TextUtils.isEmpty(calendar.r()) ? schemeLunarPaint :  calendar.z() ? d : f);

        }
    }
}
