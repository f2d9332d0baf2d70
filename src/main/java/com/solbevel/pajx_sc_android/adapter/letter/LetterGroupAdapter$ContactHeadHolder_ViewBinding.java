package com.solbevel.pajx_sc_android.adapter.letter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * Links a ContactHeadHolder's viewLine field to the row's ll_line LinearLayout when
 * ButterKnife.bind runs, and clears it again in unbind.
 */
public class LetterGroupAdapter$ContactHeadHolder_ViewBinding implements Unbinder {
  private LetterGroupAdapter.ContactHeadHolder target;

  @UiThread
  public LetterGroupAdapter$ContactHeadHolder_ViewBinding(LetterGroupAdapter.ContactHeadHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no ll_line view or if that view is not a LinearLayout.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'viewLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupAdapter.ContactHeadHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
  }
}
