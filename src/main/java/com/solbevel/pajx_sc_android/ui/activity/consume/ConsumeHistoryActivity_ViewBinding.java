/*
 * Links the six view fields of ConsumeHistoryActivity to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor searches any given root. unbind may run only once per instance.
 */
package com.solbevel.pajx_sc_android.ui.activity.consume;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class ConsumeHistoryActivity_ViewBinding implements Unbinder {
  private ConsumeHistoryActivity target;

  @UiThread
  public ConsumeHistoryActivity_ViewBinding(ConsumeHistoryActivity target) {
    // The decor view is the root of the activity's whole window, so every id in its layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeHistoryActivity_ViewBinding(ConsumeHistoryActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The quoted field name
    // only labels the failure if a view is missing or has another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.gvMonth = Utils.findRequiredViewAsType(source, R.id.gv_month, "field 'gvMonth'", GridView.class);
    target.srvHistory = Utils.findRequiredViewAsType(source, R.id.srv_history, "field 'srvHistory'", SwipeRefreshRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeHistoryActivity target = this.target;
    // A second call finds target already null and throws, so cleared bindings are reported instead
    // of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the activity go; the fields are then nulled so the views
    // are not held either.
    this.target = null;

    target.tvTime = null;
    target.gvMonth = null;
    target.srvHistory = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
