/*
 * Connects the five views of a student row to a TeacherStudentAdapter.StudentViewHolder, and
 * clears them in unbind. Every lookup is required, so a row layout missing any of these ids fails
 * when the holder is created.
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

public class TeacherStudentAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  private TeacherStudentAdapter.StudentViewHolder target;

  @UiThread
  public TeacherStudentAdapter$StudentViewHolder_ViewBinding(
      TeacherStudentAdapter.StudentViewHolder target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message, when a lookup fails or finds a
    // view of the wrong type.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivCheck'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvStudentName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextView.class);
    target.tvSMS = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'tvSMS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherStudentAdapter.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes a repeated unbind fail the check
    // above instead of clearing twice.
    this.target = null;

    target.ivCheck = null;
    target.tvStudentName = null;
    target.tvNumber = null;
    target.tvApp = null;
    target.tvSMS = null;
  }
}
