/*
 * Connects NoticeX5Activity to its layout by finding R.id.web under a source view and storing it
 * in mWebView as the SDK WebView. unbind clears that field.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.tencent.smtt.sdk.WebView;

public class NoticeX5Activity_ViewBinding implements Unbinder {
  private NoticeX5Activity target;

  @UiThread
  public NoticeX5Activity_ViewBinding(NoticeX5Activity target) {
    // Without a source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeX5Activity_ViewBinding(NoticeX5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeX5Activity target = this.target;
    // Nulling target makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
