/*
 * Connects LeaveInfoActivity's annotated fields to the views of its layout and routes clicks on
 * agree, reject and withdraw to its onViewClicked. The constructor looks up every view at once, so
 * a layout without one of these ids fails at bind time rather than on first use. unbind reverses
 * the work: it nulls the activity's fields and detaches the three click listeners. It may run only
 * once per binding.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * 绑定请假详情的视图；同意、拒绝、撤销都交给onViewClicked(View)
 */
public class LeaveInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LeaveInfoActivity target;

  /**
   * Agree and reject have no field on the activity, so their views are kept here only so that
   * unbind can remove their listeners.
   */
  private View viewAgree;

  private View viewReject;

  private View viewCancelLeave;

  @UiThread
  public LeaveInfoActivity_ViewBinding(LeaveInfoActivity target) {
    // Binds against the window's decor view, which holds the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveInfoActivity_ViewBinding(final LeaveInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_status, "field 'tvLeaveStatus'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvLeaveSclTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_scl_time, "field 'tvLeaveSclTime'", TextView.class);
    target.tvLeaveCause = Utils.findRequiredViewAsType(source, R.id.tv_leave_cause, "field 'tvLeaveCause'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.rvLeaveProcess = Utils.findRequiredViewAsType(source, R.id.rv_leave_process, "field 'rvLeaveProcess'", RecyclerView.class);
    target.llApprove = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'llApprove'", LinearLayout.class);
    // The withdraw view is both a field and a click source, so it is looked up once and then cast.
    // The error message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_cancel_leave, "field 'tvCancelLeave' and method 'onViewClicked'");
    target.tvCancelLeave = Utils.castView(view, R.id.tv_cancel_leave, "field 'tvCancelLeave'", TextView.class);
    viewCancelLeave = view;
    // The debouncing listener ignores further clicks on debounced views until the next frame after
    // one is handled, so a double tap does not open two dialogs or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onViewClicked'");
    viewReject = view;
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
    LeaveInfoActivity target = this.target;
    // A second unbind throws instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvTitle = null;
    target.tvLeaveStatus = null;
    target.tvLeaveType = null;
    target.tvLeaveTime = null;
    target.tvLeaveSclTime = null;
    target.tvLeaveCause = null;
    target.tvCreateTime = null;
    target.rvLeaveProcess = null;
    target.llApprove = null;
    target.tvCancelLeave = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewCancelLeave.setOnClickListener(null);
    viewCancelLeave = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
  }
}
