/*
 * Binds SignActivity's pager and tab layout fields from a view tree, and clears them on unbind. It
 * keeps the target so unbind can null the same fields.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CustomViewPager;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.vpSign = Utils.findRequiredViewAsType(source, R.id.vp_sign, "field 'vpSign'", CustomViewPager.class);
    target.tabSign = Utils.findRequiredViewAsType(source, R.id.tab_sign, "field 'tabSign'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSign = null;
    target.tabSign = null;
  }
}
