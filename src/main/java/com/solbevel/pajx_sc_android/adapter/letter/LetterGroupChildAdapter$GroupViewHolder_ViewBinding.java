/*
 * Connects the check icon, the group name and two separator views of a group row to a
 * LetterGroupChildAdapter.GroupViewHolder, and clears them again in unbind.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterGroupChildAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private LetterGroupChildAdapter.GroupViewHolder target;

  @UiThread
  public LetterGroupChildAdapter$GroupViewHolder_ViewBinding(
      LetterGroupChildAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // line and viewLine are plain Views and are not cast. The adapter switches which of the two is
    // visible.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupChildAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the null check above.
    this.target = null;

    target.ivCheck = null;
    target.tvGroupName = null;
    target.line = null;
    target.viewLine = null;
  }
}
