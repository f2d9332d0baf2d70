/*
 * Connects the views of one contact row to the fields of a
 * LetterGroupChildAdapter.ContactViewHolder, and clears those fields again. The constructor looks
 * up each view by id and stores it in the holder. unbind drops the references and may run only
 * once for each binding.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterGroupChildAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private LetterGroupChildAdapter.ContactViewHolder target;

  @UiThread
  public LetterGroupChildAdapter$ContactViewHolder_ViewBinding(
      LetterGroupChildAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // A lookup that finds no view, or finds a view of another type, fails at once. The quoted
    // field name goes into the error text.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupChildAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared makes a second unbind call fail the
    // check above.
    this.target = null;

    target.ivCheck = null;
    target.tvTeacherName = null;
    target.llLine = null;
    target.line = null;
  }
}
