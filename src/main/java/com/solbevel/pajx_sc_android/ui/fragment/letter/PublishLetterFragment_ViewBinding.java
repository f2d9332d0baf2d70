/*
 * Connects the views of a PublishLetterFragment layout to the fragment's fields and sends clicks
 * on eight of them to the fragment's single onViewClicked handler. The constructor looks up each
 * view by id under the given root, casts it to the field's type and stores it on the target. It
 * also keeps its own reference to every clickable view so that unbind can detach that view's
 * listener later. unbind may run only once: it nulls the target's fields and the listeners, and a
 * second call throws.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.SwitchView;

public class PublishLetterFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the fragment's fields. Once unbind sets it to null, the binding
   * counts as cleared.
   */
  private PublishLetterFragment target;

  /**
   * Each of these View fields holds a clickable view so unbind can still remove its listener after
   * the target's fields are nulled. tvUseModelView is the only handle to tv_use_model, because the
   * fragment has no field for it.
   */
  private View tvSetModelView;

  private View rbAllView;

  private View rbTeacherView;

  private View rbStudentView;

  private View tvSelectedObjectView;

  private View svTimerView;

  private View rlTimeView;

  private View tvUseModelView;

  /**
   * Must run on the main thread. Each required lookup throws if the id is missing from source, and
   * the quoted description names the field or method in the error message.
   */
  @UiThread
  public PublishLetterFragment_ViewBinding(final PublishLetterFragment target, View source) {
    this.target = target;

    View view;
    target.rlSetModel = Utils.findRequiredViewAsType(source, R.id.rl_set_model, "field 'rlSetModel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_set_model, "field 'tvSetModel' and method 'onViewClicked'");
    target.tvSetModel = Utils.castView(view, R.id.tv_set_model, "field 'tvSetModel'", TextView.class);
    tvSetModelView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etLetterContent = Utils.findRequiredViewAsType(source, R.id.et_letter_content, "field 'etLetterContent'", EditText.class);
    // All three radio buttons call the same handler, which has to tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.rb_all, "field 'rbAll' and method 'onViewClicked'");
    target.rbAll = Utils.castView(view, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    rbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_teacher, "field 'rbTeacher' and method 'onViewClicked'");
    target.rbTeacher = Utils.castView(view, R.id.rb_teacher, "field 'rbTeacher'", RadioButton.class);
    rbTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_student, "field 'rbStudent' and method 'onViewClicked'");
    target.rbStudent = Utils.castView(view, R.id.rb_student, "field 'rbStudent'", RadioButton.class);
    rbStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The radio group is bound only as a field. Selection changes are not observed here; only
    // clicks on the individual buttons are.
    target.rgObject = Utils.findRequiredViewAsType(source, R.id.rg_object, "field 'rgObject'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_selected_object, "field 'tvSelectedObject' and method 'onViewClicked'");
    target.tvSelectedObject = Utils.castView(view, R.id.tv_selected_object, "field 'tvSelectedObject'", TextView.class);
    tvSelectedObjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flSelectedObject = Utils.findRequiredViewAsType(source, R.id.fl_selected_object, "field 'flSelectedObject'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.sv_set_timer, "field 'svTimer' and method 'onViewClicked'");
    target.svTimer = Utils.castView(view, R.id.sv_set_timer, "field 'svTimer'", SwitchView.class);
    svTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The description names only the method, so this view is neither cast nor assigned to a
    // fragment field; it only receives a listener.
    view = Utils.findRequiredView(source, R.id.tv_use_model, "method 'onViewClicked'");
    tvUseModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fragment's fields first and then strips the listeners, so the anonymous listeners,
   * which capture the fragment, no longer keep it reachable from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishLetterFragment target = this.target;
    // A second unbind fails here rather than touching listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetModel = null;
    target.tvSetModel = null;
    target.etLetterContent = null;
    target.rbAll = null;
    target.rbTeacher = null;
    target.rbStudent = null;
    target.rgObject = null;
    target.tvSelectedObject = null;
    target.flSelectedObject = null;
    target.svTimer = null;
    target.tvTime = null;
    target.rlTime = null;
    target.llContent = null;

    tvSetModelView.setOnClickListener(null);
    tvSetModelView = null;
    rbAllView.setOnClickListener(null);
    rbAllView = null;
    rbTeacherView.setOnClickListener(null);
    rbTeacherView = null;
    rbStudentView.setOnClickListener(null);
    rbStudentView = null;
    tvSelectedObjectView.setOnClickListener(null);
    tvSelectedObjectView = null;
    svTimerView.setOnClickListener(null);
    svTimerView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    tvUseModelView.setOnClickListener(null);
    tvUseModelView = null;
  }
}
