/*
 * Butter Knife binding that looks up the view with id web under the activity's decor view, casts
 * it to LollipopFixedWebView and stores it in mWebView. unbind clears that field and the stored
 * target.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.LollipopFixedWebView;

public class ScoreWebViewActivity_ViewBinding implements Unbinder {
    private ScoreWebViewActivity target;

    @UiThread
    public ScoreWebViewActivity_ViewBinding(ScoreWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreWebViewActivity_ViewBinding(ScoreWebViewActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", LollipopFixedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreWebViewActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
