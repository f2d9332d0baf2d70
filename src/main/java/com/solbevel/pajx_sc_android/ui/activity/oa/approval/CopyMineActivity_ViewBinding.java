/*
 * Binds the tab layout and the custom view pager from a root view into CopyMineActivity's fields
 * and nulls them on unbind. The one-argument constructor uses the window's decor view, so the
 * content view must already be set.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CustomViewPager;

public class CopyMineActivity_ViewBinding implements Unbinder {
  private CopyMineActivity target;

  @UiThread
  public CopyMineActivity_ViewBinding(CopyMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyMineActivity_ViewBinding(CopyMineActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyMineActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
