/*
 * Connects SetTimeActivity to its layout. The constructor writes the two time labels straight into
 * the activity's fields and gives both clickable rows a debouncing listener that calls
 * onViewClicked. unbind clears those fields and listeners, and fails if it is called twice.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class SetTimeActivity_ViewBinding implements Unbinder {
  private SetTimeActivity target;

  private View rlStartTime;

  private View rlEndTime;

  @UiThread
  public SetTimeActivity_ViewBinding(SetTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTimeActivity_ViewBinding(final SetTimeActivity target, View source) {
    this.target = target;

    View view;
    // These fields are assigned directly, so tvStartTime and tvEndTime must stay non-private in
    // the activity.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // Fails with an error naming onViewClicked if the row id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    rlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    rlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the activity's view fields can
    // still be nulled below.
    SetTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;

    rlStartTime.setOnClickListener(null);
    rlStartTime = null;
    rlEndTime.setOnClickListener(null);
    rlEndTime = null;
  }
}
