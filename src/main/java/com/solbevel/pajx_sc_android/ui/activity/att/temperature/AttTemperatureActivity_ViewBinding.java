/*
 * Ties AttTemperatureActivity to its layout. The constructor looks up each required view by id,
 * casts it into the matching activity field, and gives the switch, post button and device row
 * debounced click listeners that all call onViewClicked. unbind undoes this by nulling the fields
 * and removing the listeners, and it may run only once.
 */
package com.solbevel.pajx_sc_android.ui.activity.att.temperature;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AttTemperatureActivity_ViewBinding implements Unbinder {
  private AttTemperatureActivity target;

  private View viewIvSwitch;

  private View viewRlBleDevice;

  private View viewTvPost;

  @UiThread
  public AttTemperatureActivity_ViewBinding(AttTemperatureActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttTemperatureActivity_ViewBinding(final AttTemperatureActivity target, View source) {
    this.target = target;

    View view;
    target.tvBleDevice = Utils.findRequiredViewAsType(source, R.id.tv_ble_device, "field 'tvBleDevice'", TextView.class);
    target.tvCardSn = Utils.findRequiredViewAsType(source, R.id.tv_card_sn, "field 'tvCardSn'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.rgInout = Utils.findRequiredViewAsType(source, R.id.rg_inout, "field 'rgInout'", RadioGroup.class);
    // iv_switch is both a field and a click target, so the raw view is kept in viewIvSwitch for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAutoTips = Utils.findRequiredViewAsType(source, R.id.tv_auto_tips, "field 'tvAutoTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    viewTvPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_ble_device only gets a click listener and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_ble_device, "method 'onViewClicked'");
    viewRlBleDevice = view;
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
    AttTemperatureActivity target = this.target;
    // target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleDevice = null;
    target.tvCardSn = null;
    target.tvTemperature = null;
    target.rgInout = null;
    target.ivSwitch = null;
    target.tvAutoTips = null;
    target.tvPost = null;

    // Removing the listeners from the kept views stops them from referring to the activity.
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewTvPost.setOnClickListener(null);
    viewTvPost = null;
    viewRlBleDevice.setOnClickListener(null);
    viewRlBleDevice = null;
  }
}
