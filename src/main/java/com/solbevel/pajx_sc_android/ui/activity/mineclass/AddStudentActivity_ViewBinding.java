/*
 * Butter Knife view binder for the add-student screen. The constructor finds each required view by
 * id, casts it, stores it in the matching activity field, and hooks the add-contact view to
 * onViewClicked through a debouncing listener. Calling unbind clears those fields and the
 * listener, and a second call throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  private View addPeopleView;

  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    // Uses the window's decor view as the root from which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.spStuSex = Utils.findRequiredViewAsType(source, R.id.sp_stu_sex, "field 'spStuSex'", Spinner.class);
    target.spStuGrade = Utils.findRequiredViewAsType(source, R.id.sp_stu_grade, "field 'spStuGrade'", Spinner.class);
    target.spStuClass = Utils.findRequiredViewAsType(source, R.id.sp_stu_class, "field 'spStuClass'", Spinner.class);
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    target.spStuStatus = Utils.findRequiredViewAsType(source, R.id.sp_stu_status, "field 'spStuStatus'", Spinner.class);
    // The text "method 'onViewClicked'" is only used to describe this binding in the error raised
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_add_people, "method 'onViewClicked'");
    addPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStudentActivity target = this.target;
    // The target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.spStuSex = null;
    target.spStuGrade = null;
    target.spStuClass = null;
    target.etGrade = null;
    target.etClass = null;
    target.spStuStatus = null;

    // Detaching the click listener stops it from calling onViewClicked on an activity that has
    // already been unbound.
    addPeopleView.setOnClickListener(null);
    addPeopleView = null;
  }
}
