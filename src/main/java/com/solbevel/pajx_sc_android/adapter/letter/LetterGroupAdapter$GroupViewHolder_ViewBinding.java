package com.solbevel.pajx_sc_android.adapter.letter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * Fills a GroupViewHolder's check icon, group name, line and view_line fields from the row view
 * during ButterKnife.bind, and sets them back to null in unbind.
 */
public class LetterGroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private LetterGroupAdapter.GroupViewHolder target;

  @UiThread
  public LetterGroupAdapter$GroupViewHolder_ViewBinding(LetterGroupAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // line and view_line are bound as plain View, which is enough because the adapter only changes
    // their visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupAdapter.GroupViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvGroupName = null;
    target.line = null;
    target.viewLine = null;
  }
}
