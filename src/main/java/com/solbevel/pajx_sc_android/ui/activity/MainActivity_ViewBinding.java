/*
 * Binds MainActivity's three tab labels. Each is found as a required view, cast to TextView and
 * given a debounced listener that passes the clicked view to onTabClicked. The views are also kept
 * in fields, so unbind can remove their listeners after clearing the activity's fields.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view_tab_home;

  private View view_tab_found;

  private View view_tab_mine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws at bind time, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome' and method 'onTabClicked'");
    target.tvTabHome = Utils.castView(view, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    view_tab_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_found, "field 'tvTabFound' and method 'onTabClicked'");
    target.tvTabFound = Utils.castView(view, R.id.tv_tab_found, "field 'tvTabFound'", TextView.class);
    view_tab_found = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'tvTabMine' and method 'onTabClicked'");
    target.tvTabMine = Utils.castView(view, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
    view_tab_mine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabHome = null;
    target.tvTabFound = null;
    target.tvTabMine = null;

    // The listeners are removed as well, since each one reaches the activity through its captured
    // target.
    view_tab_home.setOnClickListener(null);
    view_tab_home = null;
    view_tab_found.setOnClickListener(null);
    view_tab_found = null;
    view_tab_mine.setOnClickListener(null);
    view_tab_mine = null;
  }
}
