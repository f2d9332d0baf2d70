/*
 * Wires GuideActivity's views. The pager is required and is looked up at construction. The enter
 * button is optional and gets a debounced click handler that calls onViewClicked only when it is
 * present. unbind clears the pager field and the button's listener, and a second unbind throws.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * Binds the pager. The enter button lives in the guide pages, which are built after binding, so
 * it is bound only if the window already holds one.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewBtnGuideEnter;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the whole window decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // A plain findViewById instead of a required lookup, so a missing button leaves
    // viewBtnGuideEnter null rather than throwing.
    view = source.findViewById(R.id.btn_guide_enter);
    if (view != null) {
      viewBtnGuideEnter = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    if (viewBtnGuideEnter != null) {
      viewBtnGuideEnter.setOnClickListener(null);
      viewBtnGuideEnter = null;
    }
  }
}
