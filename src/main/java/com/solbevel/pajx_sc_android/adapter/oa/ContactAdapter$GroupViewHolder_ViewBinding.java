/*
 * Wires the group row holder to its layout: the check box, group name, sub-group container, icon
 * and sub-group label are each found by id and cast to their declared type, and a missing one
 * fails with an exception naming the field. unbind nulls target first and then every field, and it
 * throws if called a second time because target is already cleared.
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

public class ContactAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.GroupViewHolder target;

  @UiThread
  public ContactAdapter$GroupViewHolder_ViewBinding(ContactAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.ivGroupCheck = Utils.findRequiredViewAsType(source, R.id.cb_group, "field 'ivGroupCheck'", CheckBox.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.rlSubGroup = Utils.findRequiredViewAsType(source, R.id.rl_sub_group, "field 'rlSubGroup'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvSubGroup = Utils.findRequiredViewAsType(source, R.id.tv_sub_group, "field 'tvSubGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupCheck = null;
    target.tvGroupName = null;
    target.rlSubGroup = null;
    target.ivIcon = null;
    target.tvSubGroup = null;
  }
}
