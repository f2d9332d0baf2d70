/*
 * Binds and clears the list view of TeacherStudentFragment for ButterKnife: the constructor looks
 * up rv_list in the given root view as a RecyclerView, and unbind sets it back to null.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class TeacherStudentFragment_ViewBinding implements Unbinder {
  private TeacherStudentFragment target;

  @UiThread
  public TeacherStudentFragment_ViewBinding(TeacherStudentFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherStudentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
