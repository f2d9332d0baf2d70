/*
 * Assigns XstActivity's five bound view fields by looking up their ids under a root view, which
 * defaults to the window's decor view. Each lookup requires the view to exist with the stated
 * type. unbind nulls the same fields and drops the target, so it works once and throws if called
 * again.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class XstActivity_ViewBinding implements Unbinder {
  private XstActivity target;

  @UiThread
  public XstActivity_ViewBinding(XstActivity target) {
    // Without an explicit root, the search starts at the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XstActivity_ViewBinding(XstActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has a different type.
    target.rvXst = Utils.findRequiredViewAsType(source, R.id.rv_xst, "field 'rvXst'", SwipeRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XstActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvXst = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
    target.llContent = null;
  }
}
