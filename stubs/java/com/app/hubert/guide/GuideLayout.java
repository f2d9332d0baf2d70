/*
 * Stand-in for NewbieGuide's overlay (com.app.hubert.guide, not served by any registry):
 * the view that dims the screen except the highlighted views and shows each page's hint layout.
 */
package com.app.hubert.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

/**
 * Draws a dim layer over its parent with clear holes at the current page's highlighted views and
 * inflates that page's hint layout. A tap advances to the next page, and after the last page the
 * view removes itself.
 */
class GuideLayout extends FrameLayout {
    private static final int DIM_COLOR = 0xB0000000;
    private final List<GuidePage> pages;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int index;

    GuideLayout(Context context, List<GuidePage> pages) {
        super(context);
        this.pages = pages;
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        showPage();
    }

    private void showPage() {
        removeAllViews();
        GuidePage page = pages.get(index);
        if (page.getLayoutRes() != 0) {
            LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, true);
            for (int id : page.getClickToNextIds()) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> next());
                }
            }
        }
        if (page.isEverywhereCancelable()) {
            setOnClickListener(v -> next());
        } else {
            // still takes the touches so the screen below is not used while the guide shows
            setOnClickListener(null);
            setClickable(true);
        }
        invalidate();
    }

    private void next() {
        index++;
        if (index < pages.size()) {
            showPage();
        } else if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(null, null);
        canvas.drawColor(DIM_COLOR);
        for (HighLight highLight : pages.get(index).getHighLights()) {
            canvas.drawRect(highLight.getRectF(this), clearPaint);
        }
        canvas.restoreToCount(layer);
    }
}
