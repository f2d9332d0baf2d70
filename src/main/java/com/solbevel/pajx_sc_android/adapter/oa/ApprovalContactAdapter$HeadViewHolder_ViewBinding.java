/*
 * Connects HeadViewHolder's single select-all checkbox to the cb_all view and clears it in unbind,
 * which may be called only once.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ApprovalContactAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private ApprovalContactAdapter.HeadViewHolder target;

  @UiThread
  public ApprovalContactAdapter$HeadViewHolder_ViewBinding(ApprovalContactAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'ivCheckAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalContactAdapter.HeadViewHolder target = this.target;
    // Throws if the binding was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckAll = null;
  }
}
