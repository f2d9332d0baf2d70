/*
 * Wires the views of MineFragment's layout into the fragment and clears them again. The
 * constructor looks up each required view in source, stores the avatar, name, identity, invite row
 * and red reminder in the fragment's fields, and attaches a debouncing click listener to eight
 * views, each forwarding to target.onViewClicked. The clickable views are also held here so unbind
 * can detach their listeners. unbind may run only once per instance; afterwards neither this
 * object nor the fragment's bound fields refer to the views.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Clickable views kept so unbind can remove their listeners; of these only rlInvite is also
   * exposed as a fragment field, and the others are reachable only here.
   */
  private View viewRlInvite;
  private View viewRlSetting;
  private View viewIvEditInfo;
  private View viewTvExitLogin;
  private View viewRlChangeRole;
  private View viewRlService;
  private View viewRlConsumeRecorder;
  private View viewRlMessage;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws an exception naming the quoted field or method when the id
    // is missing from source, so the layout and the fragment's fields must stay in step.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = view;
    viewRlInvite = view;
    // The debouncing listener suppresses rapid repeat taps; all eight listeners call the same
    // onViewClicked, which receives the clicked view as its only argument to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The red reminder is bound as a plain view with no click handler.
    target.vwRedReminder = Utils.findRequiredView(source, R.id.view_red, "field 'vwRedReminder'");
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_info, "method 'onViewClicked'");
    viewIvEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onViewClicked'");
    viewTvExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_role, "method 'onViewClicked'");
    viewRlChangeRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
    viewRlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consume_recorder, "method 'onViewClicked'");
    viewRlConsumeRecorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    viewRlMessage = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvIdentify = null;
    target.rlInvite = null;
    target.vwRedReminder = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the fragment after unbinding.
    viewRlInvite.setOnClickListener(null);
    viewRlInvite = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewIvEditInfo.setOnClickListener(null);
    viewIvEditInfo = null;
    viewTvExitLogin.setOnClickListener(null);
    viewTvExitLogin = null;
    viewRlChangeRole.setOnClickListener(null);
    viewRlChangeRole = null;
    viewRlService.setOnClickListener(null);
    viewRlService = null;
    viewRlConsumeRecorder.setOnClickListener(null);
    viewRlConsumeRecorder = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
  }
}
