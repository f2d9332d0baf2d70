/*
 * Binds the tab strip, page pager and tab-row container of ParentClassActivity's layout to the
 * activity's fields, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup demands a view of the given type, so a missing or mismatched id
 * fails during binding rather than later.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;

public class ParentClassActivity_ViewBinding implements Unbinder {
  private ParentClassActivity target;

  @UiThread
  public ParentClassActivity_ViewBinding(ParentClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentClassActivity_ViewBinding(ParentClassActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentClassActivity target = this.target;
    // Unbinding is one-shot: clearing target first makes any second call throw instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llTab = null;
  }
}
