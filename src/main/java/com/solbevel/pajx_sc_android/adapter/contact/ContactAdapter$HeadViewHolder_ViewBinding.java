/*
 * Fills the one ll_line field of a HeadViewHolder from its row, and clears it again in unbind; a
 * second unbind throws IllegalStateException.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ContactAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.HeadViewHolder target;

  @UiThread
  public ContactAdapter$HeadViewHolder_ViewBinding(ContactAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'viewLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
  }
}
