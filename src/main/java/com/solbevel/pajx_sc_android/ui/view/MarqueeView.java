/*
 * Shows a list of strings as single-line TextViews in a ViewFlipper, sliding the next line up from
 * below while the current one leaves through the top every three seconds. startWithText and
 * startWithList rebuild every child and start flipping only when there is more than one line. Each
 * child's click handler passes its index and view to the listener from setOnItemClickListener. The
 * listener is read at click time, so it can be set before or after a start call.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solbevel.pajx_sc_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告跑马灯：多条文字自下而上轮流显示，点击回调当前条目
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The in animation starts one view height below (fromY 1) and ends at rest. The out
        // animation moves from rest to one height above (-1), so both lines move upward together
        // over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are relative to the view itself, so the slide distance follows each line's own
        // height.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 只显示一条文字，不轮播
     */
    public void startWithText(String text) {
        List<String> texts = new ArrayList<>();
        texts.add(text);
        startWithList(texts);
    }

    /**
     * 轮流显示多条文字；只有一条时不轮播
     */
    public void startWithList(List<String> texts) {
        // Stopping and clearing first makes a repeated call replace the lines rather than append
        // to them. An empty list leaves no children and flipping stays off.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            addView(createTextView(texts.get(i), i));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(String text, int position) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.colorFont));
        // position is captured when the view is created, so it indexes the list given to the most
        // recent start call.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
