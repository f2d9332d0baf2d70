/*
 * Assigns XstDetailActivity's player view and loading panel by id, searching under the window's
 * decor view unless a root view is given. unbind clears both fields and the target, so a second
 * call throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class XstDetailActivity_ViewBinding implements Unbinder {
  private XstDetailActivity target;

  @UiThread
  public XstDetailActivity_ViewBinding(XstDetailActivity target) {
    // Without an explicit root, the lookup starts at the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XstDetailActivity_ViewBinding(XstDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the view is missing or has the
    // wrong type.
    target.plVideoView = Utils.findRequiredViewAsType(source, R.id.pl_video_view, "field 'plVideoView'", PLVideoView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XstDetailActivity target = this.target;
    // Throws if unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plVideoView = null;
    target.llLoading = null;
  }
}
