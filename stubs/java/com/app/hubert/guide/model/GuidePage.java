/*
 * Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide, not served by any registry):
 * one step of a guide, a hint layout over a dim layer with highlighted views.
 */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutRes;
    private int[] clickToNextIds = new int[0];

    /** A new empty page. */
    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Leaves view uncovered by the dim layer, outlined as shape. */
    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLights.add(new HighLight(view, shape));
        return this;
    }

    /** Whether a tap anywhere on the page moves to the next page. */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    /** The hint layout drawn over the dim layer, and ids in it whose tap moves to the next page. */
    public GuidePage setLayoutRes(int layoutRes, int... clickToNextIds) {
        this.layoutRes = layoutRes;
        this.clickToNextIds = clickToNextIds;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToNextIds() {
        return clickToNextIds;
    }
}
