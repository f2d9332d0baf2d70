/*
 * Connects LeaveActivity's fields and click handler to the inflated layout in the manner of
 * ButterKnife's generated bindings. The constructor looks up each view by id and assigns it to the
 * matching field of the target. It also gives each clickable view a DebouncingOnClickListener that
 * forwards to target.onViewClicked. The clickable views are kept here so that unbind can detach
 * their listeners; unbind then nulls every bound field, after which the activity's views must not
 * be used.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null to mark the bindings as cleared.
   */
  private LeaveActivity target;

  /**
   * Views that received click listeners, held only so that unbind can remove those listeners.
   */
  private View viewLeaveType;

  private View viewLeaveStudent;

  private View viewLeaveSclTime;

  private View viewLeaveEnd;

  private View viewLeaveStart;

  private View viewSubmit;

  @UiThread
  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // Binds against the window's decor view, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.tvLeaveStudent = Utils.findRequiredViewAsType(source, R.id.tv_leave_student, "field 'tvLeaveStudent'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveStart = Utils.findRequiredViewAsType(source, R.id.tv_leave_start, "field 'tvLeaveStart'", TextView.class);
    target.tvLeaveEnd = Utils.findRequiredViewAsType(source, R.id.tv_leave_end, "field 'tvLeaveEnd'", TextView.class);
    target.etLeaveCause = Utils.findRequiredViewAsType(source, R.id.et_leave_cause, "field 'etLeaveCause'", EditText.class);
    target.tvLeaveSclTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_scl_time, "field 'tvLeaveSclTime'", TextView.class);
    target.ivLeave = Utils.findRequiredViewAsType(source, R.id.iv_leave, "field 'ivLeave'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // ll_leave_student is both a field and a click target, so it is looked up once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_leave_student, "field 'llLeaveStudent' and method 'onViewClicked'");
    target.llLeaveStudent = Utils.castView(view, R.id.ll_leave_student, "field 'llLeaveStudent'", LinearLayout.class);
    viewLeaveStudent = view;
    // The debouncing listener ignores a repeat click that arrives before its posted re-enable
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining rows and the submit button are only click targets and have no field of their
    // own.
    view = Utils.findRequiredView(source, R.id.ll_leave_type, "method 'onViewClicked'");
    viewLeaveType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_start, "method 'onViewClicked'");
    viewLeaveStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_end, "method 'onViewClicked'");
    viewLeaveEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_scl_time, "method 'onViewClicked'");
    viewLeaveSclTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so that the activity holds no views after unbinding.
    target.tvLeaveStudent = null;
    target.tvLeaveType = null;
    target.tvLeaveStart = null;
    target.tvLeaveEnd = null;
    target.etLeaveCause = null;
    target.tvLeaveSclTime = null;
    target.ivLeave = null;
    target.llContent = null;
    target.llLeaveStudent = null;

    // Listeners are removed as well, since each anonymous listener captures the target.
    viewLeaveStudent.setOnClickListener(null);
    viewLeaveStudent = null;
    viewLeaveType.setOnClickListener(null);
    viewLeaveType = null;
    viewLeaveStart.setOnClickListener(null);
    viewLeaveStart = null;
    viewLeaveEnd.setOnClickListener(null);
    viewLeaveEnd = null;
    viewLeaveSclTime.setOnClickListener(null);
    viewLeaveSclTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
