/*
 * Connects GroupViewHolder's seven view fields to views found by id in the group row, checks the
 * class of the typed ones, and clears every field in unbind. The target is released first, so
 * unbind can succeed only once per binding.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ApprovalContactAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind, after which it is null and any further unbind fails.
   */
  private ApprovalContactAdapter.GroupViewHolder target;

  @UiThread
  public ApprovalContactAdapter$GroupViewHolder_ViewBinding(ApprovalContactAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.ivGroupCheck = Utils.findRequiredViewAsType(source, R.id.cb_group, "field 'ivGroupCheck'", CheckBox.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // rl_sub_group must be a RelativeLayout in the layout, because the lookup checks its class
    // against the field's type.
    target.rlSubGroup = Utils.findRequiredViewAsType(source, R.id.rl_sub_group, "field 'rlSubGroup'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvSubGroup = Utils.findRequiredViewAsType(source, R.id.tv_sub_group, "field 'tvSubGroup'", TextView.class);
    // view_line and line are both stored as plain Views, so their lookups check only that the ids
    // exist.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalContactAdapter.GroupViewHolder target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupCheck = null;
    target.tvGroupName = null;
    target.rlSubGroup = null;
    target.ivIcon = null;
    target.tvSubGroup = null;
    target.viewLine = null;
    target.line = null;
  }
}
