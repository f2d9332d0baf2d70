/*
 * A vertical index of 27 labels (A to Z, then #) drawn in a 24 dp column at the right edge. A
 * touch that starts on the column selects the label under the finger and reports it to the
 * listener once per change. The selected label is highlighted and an enlarged copy is drawn in a
 * colored circle to its left. Lifting or cancelling clears the selection. Row height is recomputed
 * from the current height and padding both when drawing and when touching, so the two use the same
 * mapping.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solbevel.pajx_sc_android.R;

/**
 * 字母索引条：A-Z 和 #，按下/滑动到某个字母时回调；选中的字母放大并在左侧显示气泡
 */
public class WaveSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Index into LETTERS of the selected label, or -1 when none is selected.
     */
    private int chosen = -1;
    private OnChooseLetterChangedListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        bubblePaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 字母列的中心横坐标（靠右，宽24dp）
     */
    private float letterX() {
        // Twelve dp in from the right edge is the centre of the 24 dp column.
        return getWidth() - 12 * density;
    }

    private float itemHeight() {
        // The padded height is split evenly; for example, 540 px with no padding gives 27 rows of
        // 20 px.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = letterX();
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            boolean selected = i == chosen;
            textPaint.setColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.normal));
            textPaint.setFakeBoldText(selected);
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down until the glyph is centred on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        if (chosen >= 0) {
            float radius = 24 * density;
            // The column's left edge is 12 dp left of letterX, and the bubble centre sits 1.5
            // radii further left, leaving a 12 dp gap. The bubble is skipped when its left side
            // would fall outside the view, that is, when the view is narrower than 84 dp.
            float bubbleX = x - 12 * density - radius * 1.5f;
            if (bubbleX - radius >= 0) {
                float centerY = getPaddingTop() + itemHeight * chosen + itemHeight / 2;
                canvas.drawCircle(bubbleX, centerY, radius, bubblePaint);
                // The paint is shared with the column labels, so its size is restored after
                // drawing the enlarged letter.
                float oldSize = textPaint.getTextSize();
                textPaint.setTextSize(24 * density);
                textPaint.setColor(getResources().getColor(R.color.white));
                canvas.drawText(LETTERS[chosen], bubbleX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                textPaint.setTextSize(oldSize);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 只在字母列上按下才开始选择
        if (action == MotionEvent.ACTION_DOWN && event.getX() < letterX() - 12 * density) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, with 20 px rows and no padding, y = 105 gives index 5 ("F").
                // Touches above or below the rows clamp to "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener fires only when the row changes, so sliding within one row does not
                // repeat the callback.
                if (index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onChooseLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                // Consuming DOWN and MOVE keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String letter);
    }
}
