/*
 * Connects six views of a TeacherLetterFragment layout to its fields and forwards clicks on five
 * views to onViewClicked. Three of those clickable views (tv_set_model, tv_use_model and
 * rl_student) have no field on the fragment, so this binding holds their only references. unbind
 * clears the fields and listeners and may run just once.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.SwitchView;

public class TeacherLetterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private TeacherLetterFragment target;

  /**
   * Clickable views kept here so that unbind can still remove their listeners after the fragment's
   * fields are nulled.
   */
  private View svTimerView;

  private View rlTimeView;

  private View tvSetModelView;

  private View tvUseModelView;

  private View rlStudentView;

  /**
   * Must run on the main thread. A missing id in source throws, with the quoted description naming
   * the field or method.
   */
  @UiThread
  public TeacherLetterFragment_ViewBinding(final TeacherLetterFragment target, View source) {
    this.target = target;

    View view;
    target.rlSetModel = Utils.findRequiredViewAsType(source, R.id.rl_set_model, "field 'rlSetModel'", RelativeLayout.class);
    target.etLetterContent = Utils.findRequiredViewAsType(source, R.id.et_letter_content, "field 'etLetterContent'", EditText.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sv_set_timer, "field 'svTimer' and method 'onViewClicked'");
    target.svTimer = Utils.castView(view, R.id.sv_set_timer, "field 'svTimer'", SwitchView.class);
    svTimerView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled, so a rapid double tap calls onViewClicked once.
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
    // Only a listener is attached here; no cast or field is needed because the fragment reaches
    // this view only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_set_model, "method 'onViewClicked'");
    tvSetModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_model, "method 'onViewClicked'");
    tvUseModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_student, "method 'onViewClicked'");
    rlStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fragment's fields, then removes every listener so the views no longer reference the
   * fragment through the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherLetterFragment target = this.target;
    // A repeated unbind throws here before it can touch listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetModel = null;
    target.etLetterContent = null;
    target.tvStudent = null;
    target.svTimer = null;
    target.tvTime = null;
    target.rlTime = null;

    svTimerView.setOnClickListener(null);
    svTimerView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    tvSetModelView.setOnClickListener(null);
    tvSetModelView = null;
    tvUseModelView.setOnClickListener(null);
    tvUseModelView = null;
    rlStudentView.setOnClickListener(null);
    rlStudentView = null;
  }
}
