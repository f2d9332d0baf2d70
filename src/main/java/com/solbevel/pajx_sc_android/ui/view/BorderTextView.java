/*
 * Text label that draws a rounded 1dp border over the normal text rendering. The border takes the
 * current text color on every draw, so state-based text colors apply to the border too.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带圆角边框的文字标签，边框颜色与文字颜色相同
 */
public class BorderTextView extends AppCompatTextView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 1dp stroke in pixels, for example 3 px at density 3.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so the rectangle is inset by half the stroke. Without
        // the inset, half the border would fall outside the view and be clipped; a 3 px stroke
        // gives a 1.5 px inset.
        float half = borderPaint.getStrokeWidth() / 2f;
        float radius = 3 * getResources().getDisplayMetrics().density;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Reading the color here rather than once means text-color changes also recolor the
        // border.
        borderPaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
