/*
 * Wires the student and teacher photo images of ManagerGatherActivity to its onViewClicked
 * handler. It keeps both views so that unbind() can detach their listeners later.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ManagerGatherActivity_ViewBinding implements Unbinder {
  private ManagerGatherActivity target;

  private View viewStudentPhoto;

  private View viewTeacherPhoto;

  @UiThread
  public ManagerGatherActivity_ViewBinding(ManagerGatherActivity target) {
    // With no root view given, IDs are looked up in the activity window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerGatherActivity_ViewBinding(final ManagerGatherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this ID, and the description string goes into
    // that error. DebouncingOnClickListener drops a repeat tap that arrives before the previous
    // one has been handled.
    view = Utils.findRequiredView(source, R.id.iv_student_photo, "method 'onViewClicked'");
    viewStudentPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_teacher_photo, "method 'onViewClicked'");
    viewTeacherPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() is rejected. The target is cleared first, so after this call the binding
    // no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewStudentPhoto.setOnClickListener(null);
    viewStudentPhoto = null;
    viewTeacherPhoto.setOnClickListener(null);
    viewTeacherPhoto = null;
  }
}
