/*
 * Looks up every view field of AttDetailActivity under a root view and routes clicks on the avatar
 * and re-upload button to onViewClicked. The two clickable views are kept in their own fields
 * because unbind must detach their listeners after it has cleared the activity's fields.
 * Construction and unbind are meant for the main thread.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * 绑定学生考勤详情的视图；头像与重新上传都交给onViewClicked(View)
 */
public class AttDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the marker that rejects a second unbind.
   */
  private AttDetailActivity activity;

  private View avatarView;

  private View updateAgainView;

  @UiThread
  public AttDetailActivity_ViewBinding(AttDetailActivity activity) {
    // The one-argument form binds against the activity's decor view, so setContentView must have
    // happened first or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AttDetailActivity_ViewBinding(final AttDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
    activity.tvAttTime = Utils.findRequiredViewAsType(source, R.id.tv_att_time, "field 'tvAttTime'", TextView.class);
    activity.tvInoutType = Utils.findRequiredViewAsType(source, R.id.tv_inout_type, "field 'tvInoutType'", TextView.class);
    activity.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    activity.llTemperature = Utils.findRequiredViewAsType(source, R.id.ll_temperature, "field 'llTemperature'", LinearLayout.class);
    // A required lookup throws when the id is absent; the description names both the field and the
    // method so the error points at the missing binding.
    view = Utils.findRequiredView(source, R.id.iv_att_avatar, "field 'ivAttAvatar' and method 'onViewClicked'");
    activity.ivAttAvatar = Utils.castView(view, R.id.iv_att_avatar, "field 'ivAttAvatar'", ImageView.class);
    avatarView = view;
    // Debouncing drops a second click that arrives before the first has been dispatched, which
    // keeps a double tap from opening two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.tvSimilarityDes = Utils.findRequiredViewAsType(source, R.id.tv_similarity_des, "field 'tvSimilarityDes'", TextView.class);
    activity.rlSimilarity = Utils.findRequiredViewAsType(source, R.id.rl_similarity, "field 'rlSimilarity'", RelativeLayout.class);
    // Same pattern as the avatar: one lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_update_again, "field 'tvUpdateAgain' and method 'onViewClicked'");
    activity.tvUpdateAgain = Utils.castView(view, R.id.tv_update_again, "field 'tvUpdateAgain'", TextView.class);
    updateAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ivAttType = Utils.findRequiredViewAsType(source, R.id.iv_att_type, "field 'ivAttType'", ImageView.class);
    activity.flSingleImage = Utils.findRequiredViewAsType(source, R.id.fl_single_image, "field 'flSingleImage'", FrameLayout.class);
    activity.rvAttPhoto = Utils.findRequiredViewAsType(source, R.id.rv_att_photo, "field 'rvAttPhoto'", RecyclerView.class);
    activity.llAttPhoto = Utils.findRequiredViewAsType(source, R.id.ll_att_photo, "field 'llAttPhoto'", LinearLayout.class);
    activity.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a later unbind call fails at the check above.
    this.activity = null;

    activity.tvStuName = null;
    activity.tvAttTime = null;
    activity.tvInoutType = null;
    activity.tvTemperature = null;
    activity.llTemperature = null;
    activity.ivAttAvatar = null;
    activity.tvSimilarityDes = null;
    activity.rlSimilarity = null;
    activity.tvUpdateAgain = null;
    activity.ivAttType = null;
    activity.flSingleImage = null;
    activity.rvAttPhoto = null;
    activity.llAttPhoto = null;
    activity.rlContent = null;

    // Removing the listeners breaks the references from the views back to the activity held by the
    // anonymous click classes.
    avatarView.setOnClickListener(null);
    avatarView = null;
    updateAgainView.setOnClickListener(null);
    updateAgainView = null;
  }
}
