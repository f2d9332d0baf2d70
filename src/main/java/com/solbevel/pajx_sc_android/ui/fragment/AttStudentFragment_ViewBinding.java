/*
 * Binds AttStudentFragment's list, status image, status title and empty-panel fields to the views
 * in source, and nulls them on unbind.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AttStudentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and cleared first inside unbind.
   */
  private AttStudentFragment target;

  @UiThread
  public AttStudentFragment_ViewBinding(AttStudentFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of the wrong class fails here with the
    // field name in the message, before the fragment uses any of them.
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttStudentFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing all four references lets the old views be collected while the fragment lives on.
    target.rvStudent = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
