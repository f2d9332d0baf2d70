/*
 * Binds the seven views of a group header row into a GroupViewHolder and releases them on unbind.
 * The constructor must run first, and unbind can succeed only once per instance.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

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

public class GroupContactAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GroupContactAdapter.GroupViewHolder target;

  @UiThread
  public GroupContactAdapter$GroupViewHolder_ViewBinding(GroupContactAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order, and a missing id or a view of the wrong class throws at bind
    // time, with the field named in the message.
    target.ivGroupCheck = Utils.findRequiredViewAsType(source, R.id.cb_group, "field 'ivGroupCheck'", CheckBox.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.rlSubGroup = Utils.findRequiredViewAsType(source, R.id.rl_sub_group, "field 'rlSubGroup'", RelativeLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // line and viewLine are fetched without a type check because both fields are plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupContactAdapter.GroupViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.ivGroupCheck = null;
    target.ivGroup = null;
    target.tvGroupName = null;
    target.rlSubGroup = null;
    target.ivArrow = null;
    target.line = null;
    target.viewLine = null;
  }
}
