/*
 * Connects the four view fields of AttTeacherFragment to views found by id under the given root
 * view, and clears them on unbind. findRequiredViewAsType fails when a view is missing or has a
 * different type. unbind nulls the stored target before clearing the fields, so calling it a
 * second time throws IllegalStateException.
 */
package com.solbevel.pajx_sc_android.ui.fragment.att;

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

public class AttTeacherFragment_ViewBinding implements Unbinder {
  private AttTeacherFragment target;

  @UiThread
  public AttTeacherFragment_ViewBinding(AttTeacherFragment target, View source) {
    this.target = target;

    // The list is bound from id rv_student in the fragment's layout.
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttTeacherFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudent = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
