/*
 * A ViewPager whose touch interception catches an IllegalArgumentException thrown by the
 * superclass. In that case it reports no interception, so the event stays with the child.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大图片用的 ViewPager：双指缩放时 ViewPager 拦截会抛出 IllegalArgumentException，此处忽略
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
