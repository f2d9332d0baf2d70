/*
 * Binds LeaveApprovalActivity's description and remark views and routes clicks on the cancel and
 * post views, through debouncing listeners, to target.onViewClicked; unbind undoes this once and
 * throws if called again.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LeaveApprovalActivity_ViewBinding implements Unbinder {
  private LeaveApprovalActivity target;

  /**
   * Kept only so that unbind can detach the listeners set on these two views.
   */
  private View viewPost;

  private View viewCancel;

  @UiThread
  public LeaveApprovalActivity_ViewBinding(LeaveApprovalActivity target) {
    // Uses the decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveApprovalActivity_ViewBinding(final LeaveApprovalActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes binding throw, and the error names the field.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "method 'onViewClicked'");
    viewPost = view;
    // Both listeners capture the final target, which is why unbind removes them as well as nulling
    // the fields.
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
    LeaveApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call throw.
    this.target = null;

    target.tvDes = null;
    target.etRemark = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
  }
}
