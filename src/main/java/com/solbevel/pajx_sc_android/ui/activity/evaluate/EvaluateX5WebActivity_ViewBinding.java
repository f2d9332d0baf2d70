/*
 * Connects EvaluateX5WebActivity's mWebView field to the R.id.web view, cast to the
 * com.tencent.smtt WebView type, and clears it in unbind.
 */
package com.solbevel.pajx_sc_android.ui.activity.evaluate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.tencent.smtt.sdk.WebView;

public class EvaluateX5WebActivity_ViewBinding implements Unbinder {
  private EvaluateX5WebActivity target;

  @UiThread
  public EvaluateX5WebActivity_ViewBinding(EvaluateX5WebActivity target) {
    // Without an explicit source, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateX5WebActivity_ViewBinding(EvaluateX5WebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateX5WebActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
