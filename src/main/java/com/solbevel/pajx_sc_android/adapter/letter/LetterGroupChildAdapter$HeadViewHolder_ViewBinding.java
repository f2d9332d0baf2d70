/*
 * Connects the check icon, title and arrow of a head row to a
 * LetterGroupChildAdapter.HeadViewHolder, and clears them in unbind, which may run only once.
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

public class LetterGroupChildAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private LetterGroupChildAdapter.HeadViewHolder target;

  @UiThread
  public LetterGroupChildAdapter$HeadViewHolder_ViewBinding(
      LetterGroupChildAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The head title uses the tv_group_name id because head rows and group rows inflate the same
    // layout.
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvHeadName'", TextView.class);
    // The adapter hides this arrow on every head row it binds.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupChildAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvHeadName = null;
    target.ivArrow = null;
  }
}
