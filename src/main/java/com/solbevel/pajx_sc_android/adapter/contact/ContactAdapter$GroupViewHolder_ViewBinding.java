/*
 * Fills a GroupViewHolder's seven fields with views looked up by id in its group row, and clears
 * them again in unbind. unbind can run only once for each binding.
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

public class ContactAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.GroupViewHolder target;

  @UiThread
  public ContactAdapter$GroupViewHolder_ViewBinding(ContactAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the field.
    target.ivGroupCheck = Utils.findRequiredViewAsType(source, R.id.cb_group, "field 'ivGroupCheck'", CheckBox.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.rlSubGroup = Utils.findRequiredViewAsType(source, R.id.rl_sub_group, "field 'rlSubGroup'", RelativeLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // line and view_line are looked up without a type check; the adapter switches between the two
    // to draw the divider.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.GroupViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupCheck = null;
    target.ivGroup = null;
    target.tvGroupName = null;
    target.rlSubGroup = null;
    target.ivArrow = null;
    target.line = null;
    target.viewLine = null;
  }
}
