/*
 * Binds the six views of a contact row into a ContactViewHolder's fields and clears them again on
 * unbind, so the holder keeps view references only between the two calls.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class GroupContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private GroupContactAdapter.ContactViewHolder target;

  @UiThread
  public GroupContactAdapter$ContactViewHolder_ViewBinding(GroupContactAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type, and
    // the quoted field name appears in that error.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'ivCheck'", CheckBox.class);
    target.tvAvatarName = Utils.findRequiredViewAsType(source, R.id.tv_avatar_name, "field 'tvAvatarName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupContactAdapter.ContactViewHolder target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvAvatarName = null;
    target.tvName = null;
    target.tvDes = null;
    target.llLine = null;
    target.line = null;
  }
}
