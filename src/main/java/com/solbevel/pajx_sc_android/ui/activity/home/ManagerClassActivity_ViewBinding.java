/*
 * Connects ManagerClassActivity's grade list, class list and grade-class container fields to views
 * found by id under a source view, and clears them again on unbind. The one-argument constructor
 * searches the activity's whole window decor view. Unbind can run only once: it nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ManagerClassActivity_ViewBinding implements Unbinder {
  private ManagerClassActivity target;

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id or a view of the wrong class is
    // reported against that field.
    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.llGradeClass = Utils.findRequiredViewAsType(source, R.id.ll_grade_class, "field 'llGradeClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrade = null;
    target.rvClass = null;
    target.llGradeClass = null;
  }
}
