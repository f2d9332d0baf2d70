/*
 * Stand-in for NewbieGuide's HighLight (com.app.hubert.guide, not served by any registry):
 * a view left uncovered by the guide's dim layer.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    /** Outline of the uncovered area. */
    public enum Shape {
        /** The view's bounding rectangle. */
        RECTANGLE
    }

    private final View view;
    private final Shape shape;

    HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }

    /** The view's bounds in the coordinates of the given overlay view. */
    public RectF getRectF(View overlay) {
        int[] viewLocation = new int[2];
        int[] overlayLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        overlay.getLocationInWindow(overlayLocation);
        float left = viewLocation[0] - overlayLocation[0];
        float top = viewLocation[1] - overlayLocation[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
