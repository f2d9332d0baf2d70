/*
 * Draws a hollow pie chart from a list of PieDataEntity values. Slices run clockwise from 0
 * degrees, each sized by its share of the total and followed by a one-degree gap. setDataList sums
 * the values and sizes strAngle; onSizeChanged sets the radius and two bounding rectangles; onDraw
 * paints with them. strAngle is filled during drawing and read by onTouchEvent to turn a touch
 * angle into a slice index. The touched slice is drawn in the larger rectangle and its index is
 * passed to the listener.
 */
package com.solbevel.pajx_sc_android.ui.activity.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义饼状图
 */

public class HollowPieNewChart extends View {

    private Paint paint;
    private RectF pieRect;
    private RectF highlightRect;
    private float radius;
    private float totalValue;
    private int viewWidth;
    private int viewHeight;
    private float[] strAngle;
    private int selectd = -1;
    private OnItemPieClickListener clickListener;
    private List<PieDataEntity> dataList;

    public HollowPieNewChart(Context context) {
        super(context);
        initPaints(context);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 画饼状图
     */
    private void drawPie(Canvas canvas) {
        float tmpAngle = 0;
        /*区域角度*/
        float sweepAngle;
        int index_data_0 = 0;   //值为0的数据个数
        for (int i = 0; i < this.dataList.size(); i++) {
            if (dataList.get(i).getValue() == 0)
                index_data_0++;
            // For values 1 and 3 (total 4), slice 0 sweeps 1/4*360-1 = 89 from 0, and slice 1
            // starts at 0+89+1 = 90 and sweeps 269, leaving a one-degree gap after each slice.
            sweepAngle = (dataList.get(i).getValue() / this.totalValue) * 360 - 1;
            /*更新绘制模块*/
            paint.setColor(dataList.get(i).getColor());
            /*选中的区域，更新大小的模块*/

            if ((selectd - 1) == i) {
                paint.setAlpha(155);
                canvas.drawArc(highlightRect, tmpAngle, 2, true, paint);
                paint.setAlpha(255);
                canvas.drawArc(highlightRect, tmpAngle + 2, sweepAngle - 2, true, paint);
            } else {
                canvas.drawArc(pieRect, tmpAngle, sweepAngle, true, paint);
            }
            // Start angles grow for non-negative values, which Arrays.binarySearch in onTouchEvent
            // needs.
            strAngle[i] = tmpAngle;
            tmpAngle = tmpAngle + sweepAngle + 1;
        }


        // With every value 0, totalValue is 0 and each sweep is 0/0 = NaN, so the whole circle is
        // painted in the first entry's color.
        if (!dataList.isEmpty() && index_data_0 == dataList.size()) {        //如果所有数据是0
            paint.setColor(dataList.get(0).getColor());
            canvas.drawArc(pieRect, 0, 360, true, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        // Drawn last over the slices to cut the hole, 5/8 of the pie radius; the origin is already
        // the center.
        canvas.drawCircle(0, 0, 5 * radius / 8, paint);


    }


    private void initPaints(Context context) {
        this.pieRect = new RectF();
        this.highlightRect = new RectF();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);


        Paint paint_2 = new Paint();
        paint_2.setAntiAlias(true);
        paint_2.setStyle(Paint.Style.FILL);
        paint_2.setStrokeWidth(2);
        paint_2.setColor(Color.BLACK);

        Paint mPaint_center = new Paint();
        mPaint_center.setAntiAlias(true);
        mPaint_center.setStyle(Paint.Style.FILL);
        mPaint_center.setTextSize(24);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setDataList has been called.
        if (this.dataList == null) {
            return;
        }
        // Moves the origin to the center, so pieRect and highlightRect, which are centered on
        // (0,0), fit.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawPie(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w - this.getPaddingLeft() - this.getPaddingRight();
        this.viewHeight = h - this.getPaddingTop() - this.getPaddingBottom();
        // Integer arithmetic: a 300x200 view without padding gives min 200, /2 = 100, *5 = 500, /6
        // = 83.
        this.radius = 5 * (Math.min(this.viewWidth, this.viewHeight) / 2) / 6;

        /*饼图区域*/
        this.pieRect.left = -this.radius;
        this.pieRect.top = -this.radius;
        this.pieRect.right = this.radius;
        this.pieRect.bottom = this.radius;

        // Extends 8 px beyond the radius on each side, so a selected slice sticks out.
        this.highlightRect.left = -this.radius - 8;
        this.highlightRect.top = -this.radius - 8;
        this.highlightRect.right = this.radius + 8;
        this.highlightRect.bottom = this.radius + 8;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        /*点击事件*/
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Same center-based coordinates as drawing, with y growing downward, so angles run
            // clockwise like drawArc.
            float x = event.getX() - this.viewWidth / 2;
            float y = event.getY() - this.viewHeight / 2;
            float touchAngle;

            float ref = 0;
            if ((x < 0) && (y < 0)) {
                // 180 --- 270
                ref = 180;
            } else if ((y < 0) && (x > 0)) {
                // 270 --- 360
                ref = 360;
            } else if ((y > 0) && (x < 0)) {
                // 90 --- 180
                ref = 180;
            } else {
                ref = 0;
            }

            // atan gives -90..90, and the quadrant offset maps it to 0..360; for example x=-10,
            // y=-10 gives 180+45 = 225, and x=10, y=-10 gives 360-45 = 315.
            ref += Math.toDegrees(Math.atan(y / x));

            if (ref < 0) {
                touchAngle = ref + 360;
            } else {
                touchAngle = ref;
            }

            float touchRadius = (float) Math.sqrt(y * y + x * x);
            // Touches outside the pie radius neither change selectd nor call the listener.
            if ((touchRadius < this.radius)) {
                if (this.strAngle != null) {
                    /*根据点击的角度确定扇形区域*/
                    int position = Arrays.binarySearch(this.strAngle, touchAngle);
                    // For an angle between two starts, binarySearch returns -(insertion point)-1,
                    // so selectd becomes the insertion point; with starts {0, 90}, 150 gives
                    // selectd 2, and slice 1 is reported.
                    selectd = -position - 1;
                }
                this.invalidate();
                if (this.clickListener != null) {
                    this.clickListener.onPieItemClick(selectd - 1);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /*数据及颜色设置*/
    public void setDataList(List<PieDataEntity> dataList) {
        this.dataList = dataList;
        this.totalValue = 0;
        // strAngle is sized to the new list here and filled only on the next draw.
        for (PieDataEntity data : dataList) {
            this.totalValue += data.getValue();
        }
        this.strAngle = new float[this.dataList.size()];

        this.invalidate();
    }

    /*数据点击事件响应*/
    public void setOnItemPieClickListener(OnItemPieClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemPieClickListener {
        void onPieItemClick(int position);
    }
}
