/*
 * Binds the single select-all check box of the header row holder by id and clears it on unbind,
 * which may run only once. A second unbind throws because target is already null.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.view.View;
import android.widget.CheckBox;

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

    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'ivCheckAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckAll = null;
  }
}
