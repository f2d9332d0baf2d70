/*
 * Connects ManagerControlActivity to its layout. The constructor looks up the six clickable views,
 * keeps a reference to each, and gives each a debouncing listener that calls the activity's
 * onViewClicked with the clicked view. unbind reverses this once by dropping the activity and
 * every listener and view reference; a second call fails.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ManagerControlActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there as the sign that the bindings are already gone.
   */
  private ManagerControlActivity target;

  private View rlOpenCamera;

  private View rlCloseCamera;

  private View rlSetTime;

  private View tvClearTime;

  private View btnOpen;

  private View btnClose;

  @UiThread
  public ManagerControlActivity_ViewBinding(ManagerControlActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerControlActivity_ViewBinding(final ManagerControlActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming onViewClicked if the layout has no view with this id, so all six
    // ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_open_camera, "method 'onViewClicked'");
    rlOpenCamera = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a quick double tap opens one dialog or activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_camera, "method 'onViewClicked'");
    rlCloseCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_time, "method 'onViewClicked'");
    rlSetTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_time, "method 'onViewClicked'");
    tvClearTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    btnOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the views from calling into an activity that has been unbound.
    rlOpenCamera.setOnClickListener(null);
    rlOpenCamera = null;
    rlCloseCamera.setOnClickListener(null);
    rlCloseCamera = null;
    rlSetTime.setOnClickListener(null);
    rlSetTime = null;
    tvClearTime.setOnClickListener(null);
    tvClearTime = null;
    btnOpen.setOnClickListener(null);
    btnOpen = null;
    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
