/*
 * Wires ServiceActivity's views. The constructor looks up the tab layout and pager and stores them
 * in the activity's fields. It attaches debounced click listeners to the WeChat and phone layouts,
 * and both listeners call the activity's onViewClicked. Those two views are also kept here so that
 * unbind can detach their listeners and clear every reference, after which this binder can't be
 * used again.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View viewServicePhone;

  private View viewWeChat;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // findRequiredView throws if the id is missing from the layout, so both clickable layouts must
    // exist in activity_service.
    view = Utils.findRequiredView(source, R.id.ll_service_phone, "method 'onViewClicked'");
    viewServicePhone = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_we_chat, "method 'onViewClicked'");
    viewWeChat = view;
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
    ServiceActivity target = this.target;
    // A second unbind call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbind.
    viewServicePhone.setOnClickListener(null);
    viewServicePhone = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
  }
}
