/*
 * Binds ParentClassFragment's list, status image, status title and empty panel from the inflated
 * layout and clears those four fields on unbind. Each lookup throws if its id is missing or the
 * view is not of the declared type, and unbind throws when called a second time.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class ParentClassFragment_ViewBinding implements Unbinder {
  private ParentClassFragment target;

  @UiThread
  public ParentClassFragment_ViewBinding(ParentClassFragment target, View source) {
    this.target = target;

    target.srvParentLearn = Utils.findRequiredViewAsType(source, R.id.srv_parent_learn, "field 'srvParentLearn'", SwipeRefreshRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of clearing the fields twice.
    this.target = null;

    target.srvParentLearn = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
