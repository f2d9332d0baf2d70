/*
 * Butter Knife binding that finds the view with id web, casts it to the com.tencent.smtt.sdk
 * WebView and assigns it to mWebView. unbind releases both the field and the target.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.tencent.smtt.sdk.WebView;

public class ScoreX5WebViewActivity_ViewBinding implements Unbinder {
    private ScoreX5WebViewActivity target;

    @UiThread
    public ScoreX5WebViewActivity_ViewBinding(ScoreX5WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreX5WebViewActivity_ViewBinding(ScoreX5WebViewActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreX5WebViewActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
