/*
 * Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry):
 * shows guide pages over an activity, each label once unless told to always show.
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
    private static final String PREFS = "NewbieGuide";

    /** Starts building a guide shown over the activity. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private boolean alwaysShow;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The name under which "already shown" is remembered. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /** true shows the guide every time; false only the first time for this label. */
        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        /** Adds the next page. */
        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the pages one after another over the activity's content, unless shown before. */
        public void show() {
            SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!alwaysShow && preferences.getBoolean(label, false)) {
                return;
            }
            preferences.edit().putBoolean(label, true).apply();
            final ViewGroup content = activity.findViewById(android.R.id.content);
            // added after the current layout pass, when the highlighted views have their places
            content.post(() -> content.addView(new GuideLayout(activity, pages),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        }
    }
}
