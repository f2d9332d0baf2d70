/*
 * Wires SettingActivity's views. The constructor looks up the two switch icons, the version text,
 * the red-dot view and the core label, and stores them in the activity's fields. It then attaches
 * a debounced click listener to each of the five setting rows: clear cache, sound, notice, about
 * and core. Every listener calls the same onViewClicked, which tells the rows apart by view id.
 * The rows are kept as fields only so that unbind can remove their listeners. unbind clears every
 * field and the target, and it throws if called a second time.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewClearCache;

  private View viewSound;

  private View viewNotice;

  private View viewAbout;

  private View viewCore;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up views under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout mismatch fails at binding time rather than later.
    target.ivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.ivSoundSwitch, "field 'ivSoundSwitch'", ImageView.class);
    target.ivNoticeSwitch = Utils.findRequiredViewAsType(source, R.id.ivNoticeSwitch, "field 'ivNoticeSwitch'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Uses the untyped lookup because the field is a plain View, so no cast check is made.
    target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
    target.tvCore = Utils.findRequiredViewAsType(source, R.id.tv_core, "field 'tvCore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    viewClearCache = view;
    // Each debounced listener ignores a second click that arrives before the first has been
    // handled, so a double tap doesn't open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sound, "method 'onViewClicked'");
    viewSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onViewClicked'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_core, "method 'onViewClicked'");
    viewCore = view;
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
    SettingActivity target = this.target;
    // Clearing the target first makes any later unbind call fail with the message above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSoundSwitch = null;
    target.ivNoticeSwitch = null;
    target.tvVersion = null;
    target.viewRed = null;
    target.tvCore = null;

    // Each row's listener is removed before the field is cleared, so the row no longer holds a
    // reference to the activity.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewSound.setOnClickListener(null);
    viewSound = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCore.setOnClickListener(null);
    viewCore = null;
  }
}
