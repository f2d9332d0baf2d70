/*
 * Binds AttClassActivity's list, layout and four time labels to required views under a root view,
 * which is the decor view by default. It also routes clicks on the start and end time rows to
 * onViewClicked. The two row views are kept so unbind can detach their listeners. unbind clears
 * its target first, so a second call throws IllegalStateException before anything else is touched.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AttClassActivity_ViewBinding implements Unbinder {
  private AttClassActivity target;

  /**
   * Kept only so unbind can remove the click listener from the start time row.
   */
  private View startClickView;

  private View endClickView;

  @UiThread
  public AttClassActivity_ViewBinding(AttClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttClassActivity_ViewBinding(final AttClassActivity target, View source) {
    this.target = target;

    View view;
    target.elvClass = Utils.findRequiredViewAsType(source, R.id.elv_class, "field 'elvClass'", ExpandableListView.class);
    target.rlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSelectStart = Utils.findRequiredViewAsType(source, R.id.tv_select_start, "field 'tvSelectStart'", TextView.class);
    target.tvSelectEnd = Utils.findRequiredViewAsType(source, R.id.tv_select_end, "field 'tvSelectEnd'", TextView.class);
    // findRequiredView throws if the row is missing, and the description names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    startClickView = view;
    // DebouncingOnClickListener passes accepted clicks to doClick. The same onViewClicked serves
    // both rows and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    endClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvClass = null;
    target.rlClass = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSelectStart = null;
    target.tvSelectEnd = null;

    // Removing the listeners drops their reference to the activity, and nulling the fields then
    // releases the row views.
    startClickView.setOnClickListener(null);
    startClickView = null;
    endClickView.setOnClickListener(null);
    endClickView = null;
  }
}
