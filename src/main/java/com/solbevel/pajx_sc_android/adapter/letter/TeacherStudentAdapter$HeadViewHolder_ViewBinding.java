/*
 * Connects the check icon and title of the head row to a TeacherStudentAdapter.HeadViewHolder, and
 * clears both references in unbind, which throws if called a second time.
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

public class TeacherStudentAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private TeacherStudentAdapter.HeadViewHolder target;

  @UiThread
  public TeacherStudentAdapter$HeadViewHolder_ViewBinding(
      TeacherStudentAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // Head and student rows share one layout, so the head binds only its iv_checked and tv_title
    // views and leaves the rest alone.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivCheck'", ImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeadName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherStudentAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvHeadName = null;
  }
}
