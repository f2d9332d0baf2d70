/*
 * Looks up the dormitory attendance screen's views by id under a root view and stores them in the
 * activity's package-visible fields. It also sends clicks on the start-time and end-time rows to
 * the activity's onViewClicked. The binding keeps the activity and both clickable rows so that
 * unbind can later null every field and detach both listeners. unbind can succeed once only.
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

public class AttDormitoryActivity_ViewBinding implements Unbinder {
  private AttDormitoryActivity target;

  /**
   * Held only so unbind can remove this row's click listener.
   */
  private View viewStartTime;

  private View viewEndTime;

  @UiThread
  public AttDormitoryActivity_ViewBinding(AttDormitoryActivity target) {
    // The window's decor view is the search root, so any view in the activity's content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttDormitoryActivity_ViewBinding(final AttDormitoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not the stated class; the description string
    // names the field in that error.
    target.elvAttDormitory = Utils.findRequiredViewAsType(source, R.id.rv_att_dormitory, "field 'elvAttDormitory'", ExpandableListView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rlDorm = Utils.findRequiredViewAsType(source, R.id.rl_dorm, "field 'rlDorm'", RelativeLayout.class);
    target.tvSelectStart = Utils.findRequiredViewAsType(source, R.id.tv_select_start, "field 'tvSelectStart'", TextView.class);
    target.tvSelectEnd = Utils.findRequiredViewAsType(source, R.id.tv_select_end, "field 'tvSelectEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    viewStartTime = view;
    // The clicked view is handed on unchanged, so the one onViewClicked receives whichever row
    // fired. ButterKnife's debouncing listener ignores a second click that arrives before the
    // first has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    viewEndTime = view;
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
    AttDormitoryActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of writing to an activity that
    // is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvAttDormitory = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rlDorm = null;
    target.tvSelectStart = null;
    target.tvSelectEnd = null;

    // Removing the listeners drops the anonymous callbacks that capture the activity, so the rows
    // stop holding a reference to it.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}
