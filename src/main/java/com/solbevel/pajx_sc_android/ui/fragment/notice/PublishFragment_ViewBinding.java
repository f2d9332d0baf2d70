/*
 * Binds PublishFragment's content field, SMS box, summary text and three receiver buttons, and
 * attaches to each button a debouncing click listener that forwards to onViewClicked. The button
 * views are kept in private fields so unbind can detach their listeners after clearing the
 * fragment's fields; unbind may run only once.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * Binds the admin notice form and routes the three receiver buttons to onViewClicked.
 */
public class PublishFragment_ViewBinding implements Unbinder {
  private PublishFragment target;

  /**
   * Uncast button views held only so unbind can remove their listeners.
   */
  private View rbAllView;

  private View rbStudentView;

  private View rbTeacherView;

  @UiThread
  public PublishFragment_ViewBinding(final PublishFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, naming the quoted field in the message.
    target.etPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'etPublishContent'", EditText.class);
    target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
    target.tvSelectedObject = Utils.findRequiredViewAsType(source, R.id.tv_selected_object, "field 'tvSelectedObject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_all, "field 'rbAll' and method 'onViewClicked'");
    // Each button is found once as a plain View for the listener and cast separately, so castView
    // throws if the layout puts a different widget type under that id.
    target.rbAll = Utils.castView(view, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    rbAllView = view;
    // Debouncing swallows rapid repeat taps, so a single tap produces one onViewClicked call.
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
    view = Utils.findRequiredView(source, R.id.rb_teacher, "field 'rbTeacher' and method 'onViewClicked'");
    target.rbTeacher = Utils.castView(view, R.id.rb_teacher, "field 'rbTeacher'", RadioButton.class);
    rbTeacherView = view;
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
    PublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching cleared fields.
    this.target = null;

    target.etPublishContent = null;
    target.cbSms = null;
    target.tvSelectedObject = null;
    target.rbAll = null;
    target.rbStudent = null;
    target.rbTeacher = null;

    // Clearing the listeners releases the anonymous classes that capture the fragment.
    rbAllView.setOnClickListener(null);
    rbAllView = null;
    rbStudentView.setOnClickListener(null);
    rbStudentView = null;
    rbTeacherView.setOnClickListener(null);
    rbTeacherView = null;
  }
}
