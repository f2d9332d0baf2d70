/*
 * Connects EvaluateWebActivity's mWebView field to the R.id.web view when constructed, and clears
 * the field again in unbind.
 */
package com.solbevel.pajx_sc_android.ui.activity.evaluate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.LollipopFixedWebView;

public class EvaluateWebActivity_ViewBinding implements Unbinder {
  private EvaluateWebActivity target;

  @UiThread
  public EvaluateWebActivity_ViewBinding(EvaluateWebActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateWebActivity_ViewBinding(EvaluateWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateWebActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
