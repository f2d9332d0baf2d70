/*
 * Connects AttClassDetailActivity to its layout. The constructor looks up each bound view in the
 * source view and stores it in the matching activity field. It also gives the three clickable
 * views debounced listeners that forward to onViewClicked. The activity and those three views are
 * kept, so unbind can later null every field and remove the listeners; unbind works once, then
 * throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.chart.HollowPieNewChart;

public class AttClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private AttClassDetailActivity activity;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View startTimeView;
  private View endTimeView;
  private View backView;

  @UiThread
  public AttClassDetailActivity_ViewBinding(AttClassDetailActivity activity) {
    // Binding to the activity itself searches its whole window decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AttClassDetailActivity_ViewBinding(final AttClassDetailActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    activity.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", HollowPieNewChart.class);
    activity.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    activity.tvHasRead = Utils.findRequiredViewAsType(source, R.id.tvHasRead, "field 'tvHasRead'", TextView.class);
    activity.tvNoRead = Utils.findRequiredViewAsType(source, R.id.tvNoRead, "field 'tvNoRead'", TextView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    activity.toolbarAtt = Utils.findRequiredViewAsType(source, R.id.toolbar_att, "field 'toolbarAtt'", Toolbar.class);
    activity.tabAttClass = Utils.findRequiredViewAsType(source, R.id.tab_att_class, "field 'tabAttClass'", TabLayout.class);
    activity.vpAttClass = Utils.findRequiredViewAsType(source, R.id.vp_att_class, "field 'vpAttClass'", ViewPager.class);
    activity.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    activity.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    activity.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    activity.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    activity.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    activity.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    activity.tvSelectStart = Utils.findRequiredViewAsType(source, R.id.tv_select_start, "field 'tvSelectStart'", TextView.class);
    activity.tvSelectEnd = Utils.findRequiredViewAsType(source, R.id.tv_select_end, "field 'tvSelectEnd'", TextView.class);
    View view;
    // All three views forward to onViewClicked, which tells them apart by view id;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view =Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttClassDetailActivity activity = this.activity;
    // A second unbind finds activity null and throws IllegalStateException.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops its own reference before clearing the fields, so it no longer holds the
    // activity.
    this.activity = null;
    activity.mChart = null;
    activity.tvNum = null;
    activity.tvHasRead = null;
    activity.tvNoRead = null;
    activity.tvTitle = null;
    activity.toolbarAtt = null;
    activity.tabAttClass = null;
    activity.vpAttClass = null;
    activity.ivStatusImg = null;
    activity.tvStatusTitle = null;
    activity.rlEmpty = null;
    activity.llBottom = null;
    activity.tvStartTime = null;
    activity.tvEndTime = null;
    activity.tvSelectStart = null;
    activity.tvSelectEnd = null;

    // Removing the listeners stops the views from reaching the activity through the forwarding
    // callbacks.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
