/*
 * Connects ContactViewHolder's six view fields to views found by resource id in the row view, and
 * sets them all back to null in unbind. Each Utils lookup carries a field description that
 * ButterKnife uses in its error message when a required view is missing or has a different class.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ApprovalContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind. A null value here marks the binding as already cleared.
   */
  private ApprovalContactAdapter.ContactViewHolder target;

  @UiThread
  public ApprovalContactAdapter$ContactViewHolder_ViewBinding(ApprovalContactAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'ivCheck'", CheckBox.class);
    target.tvAvatarName = Utils.findRequiredViewAsType(source, R.id.tv_avatar_name, "field 'tvAvatarName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // ll_line is cast to LinearLayout and stored in the field named viewLine, so the layout must
    // declare that id as a LinearLayout.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'viewLine'", LinearLayout.class);
    // The line field only needs to be a View, so it is looked up without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalContactAdapter.ContactViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvAvatarName = null;
    target.tvName = null;
    target.tvDes = null;
    target.viewLine = null;
    target.line = null;
  }
}
