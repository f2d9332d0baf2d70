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

/**
 * Fills a ContactViewHolder's check icon, teacher name, ll_line layout and line view from the row
 * view during ButterKnife.bind. unbind sets those fields back to null so the holder stops
 * referencing the views.
 */
public class LetterGroupAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private LetterGroupAdapter.ContactViewHolder target;

  @UiThread
  public LetterGroupAdapter$ContactViewHolder_ViewBinding(LetterGroupAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a missing ID or a view of the wrong type throws instead of
    // leaving the field null.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupAdapter.ContactViewHolder target = this.target;
    // unbind can run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvTeacherName = null;
    target.llLine = null;
    target.line = null;
  }
}
