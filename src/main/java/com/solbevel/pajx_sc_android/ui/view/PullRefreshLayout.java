/*
 * A SwipeRefreshLayout that decides, gesture by gesture, whether a drag is horizontal. A gesture
 * is horizontal once the sideways move passes the touch slop and exceeds the vertical move. From
 * then until the next DOWN, UP or CANCEL it declines to intercept, so horizontally scrolling
 * children keep the gesture. All other events go to the normal pull-to-refresh interception.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solbevel.pajx_sc_android.R;

/**
 * 下拉刷新：横向滑动（如轮播图）不触发刷新
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's minimum movement, in pixels, before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, each later move in it is left to the
                // children without re-measuring.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with a slop of 16 px, moving 30 px sideways and 10 px down marks
                // the gesture horizontal. Moving 10 px sideways and 30 px down passes to
                // SwipeRefreshLayout.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
