/*
 * Binds AddPhoneActivity's name and phone fields to their views and clears them on unbind; a
 * second unbind throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * Binds the name and phone fields of AddPhoneActivity.
 */
public class AddPhoneActivity_ViewBinding implements Unbinder {
  private AddPhoneActivity target;

  @UiThread
  public AddPhoneActivity_ViewBinding(AddPhoneActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhoneActivity_ViewBinding(AddPhoneActivity target, View source) {
    this.target = target;

    // Each field's view must exist with the right type, or binding fails here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
  }
}
