/*
 * A toggle drawn as a rounded track with a white circular knob, green when open and grey when
 * closed. A click flips the public isOpened before the click listeners run, so a listener reads
 * the new state. setOpened changes the state and redraws without calling any listener.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solbevel.pajx_sc_android.R;

/**
 * 开关：点击时先切换 isOpened，再通知点击监听
 */
public class SwitchView extends View {
    /**
     * 当前是否打开
     */
    public boolean isOpened;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Flipping before super.performClick means the OnClickListener already sees the new value.
        isOpened = !isOpened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 by 28 dp, adjusted to the parent's measure specs by resolveSize.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        paint.setColor(getResources().getColor(isOpened ? R.color.colorGreen : R.color.grey));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob is 2 dp smaller in radius than half the track height, leaving a rim. For
        // example, 28 dp at density 2 is a 56 px view with track radius 28 px and knob radius 24
        // px.
        float knobRadius = radius - getResources().getDisplayMetrics().density * 2;
        // The knob centre sits one radius in from the right end when open and from the left end
        // when closed.
        float knobX = isOpened ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, knobRadius, paint);
    }
}
