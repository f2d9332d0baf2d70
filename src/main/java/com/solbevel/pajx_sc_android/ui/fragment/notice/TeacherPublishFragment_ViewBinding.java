/*
 * Binds the content field, the two checkboxes and tv_other to the fragment's fields, and routes
 * taps on tv_other to onViewClicked. unbind clears the fields and removes the click listener.
 * tvOtherView keeps a reference to the tapped view so that unbind can still detach its listener
 * after the fragment's fields are set to null.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class TeacherPublishFragment_ViewBinding implements Unbinder {
  private TeacherPublishFragment target;

  private View tvOtherView;

  @UiThread
  public TeacherPublishFragment_ViewBinding(final TeacherPublishFragment target, View source) {
    this.target = target;

    target.etPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'etPublishContent'", EditText.class);
    target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    View view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    tvOtherView = view;
    // Butter Knife's debouncing listener drops a tap that comes in before the previous one has
    // been handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherPublishFragment target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPublishContent = null;
    target.cbSms = null;
    target.cbAll = null;
    target.tvOther = null;

    // Removing the listener stops a later tap from reaching the fragment after unbinding.
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
  }
}
