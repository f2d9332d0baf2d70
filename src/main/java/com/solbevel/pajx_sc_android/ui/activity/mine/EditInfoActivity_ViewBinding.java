/*
 * Connects EditInfoActivity's annotated fields and its click handler to views found by id. The
 * constructor fills the fields and attaches a listener to each of the three clickable rows that
 * forwards to onViewClicked. It keeps those rows so unbind can remove the listeners and clear the
 * fields. unbind may be called only once.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity activity;

  private View rlAvatarView;

  private View rlNickNameView;

  private View rlModifyPwdView;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity activity) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity activity, View source) {
    this.activity = activity;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the message.
    activity.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    activity.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    activity.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    activity.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    View view;
    // rl_avatar is both a field and a click target; rl_nick_name and rl_modify_pwd only get click
    // listeners.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
    activity.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // picker or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onViewClicked'");
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "method 'onViewClicked'");
    rlModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity activity = this.activity;
    // A second unbind call fails here.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later call hits the guard above.
    this.activity = null;

    activity.ivAvatar = null;
    activity.tvNickName = null;
    activity.tvPhone = null;
    activity.rlPhone = null;
    activity.rlAvatar = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
    rlModifyPwdView.setOnClickListener(null);
    rlModifyPwdView = null;
  }
}
