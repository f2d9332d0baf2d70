/*
 * Binds sixteen views of the teacher attendance screen into the activity's fields by id. It routes
 * clicks on three views, the start-time row, the end-time row and the toolbar back button, to the
 * activity's onViewClicked. The binding keeps the activity and the three clickable views. unbind
 * later nulls all sixteen fields and removes the three listeners, and it succeeds only once.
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

public class AttTeacherActivity_ViewBinding implements Unbinder {
  private AttTeacherActivity target;

  /**
   * This and the two fields below are kept only so unbind can detach their click listeners.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewToolbarBack;

  @UiThread
  public AttTeacherActivity_ViewBinding(AttTeacherActivity target) {
    // Uses the window's decor view as root, so every view inside the activity's layout is
    // searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttTeacherActivity_ViewBinding(final AttTeacherActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the named class. The quoted
    // description names the field in that exception, so a layout missing any of these ids fails
    // here at bind time.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", HollowPieNewChart.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvHasRead = Utils.findRequiredViewAsType(source, R.id.tvHasRead, "field 'tvHasRead'", TextView.class);
    target.tvNoRead = Utils.findRequiredViewAsType(source, R.id.tvNoRead, "field 'tvNoRead'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // The activity passes this toolbar to setSupportActionBar right after binding, so it must be
    // assigned before onCreate goes on.
    target.toolbarAtt = Utils.findRequiredViewAsType(source, R.id.toolbar_att, "field 'toolbarAtt'", Toolbar.class);
    target.tabAtt = Utils.findRequiredViewAsType(source, R.id.tab_att_class, "field 'tabAtt'", TabLayout.class);
    target.vpAtt = Utils.findRequiredViewAsType(source, R.id.vp_att_class, "field 'vpAtt'", ViewPager.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSelectStart = Utils.findRequiredViewAsType(source, R.id.tv_select_start, "field 'tvSelectStart'", TextView.class);
    target.tvSelectEnd = Utils.findRequiredViewAsType(source, R.id.tv_select_end, "field 'tvSelectEnd'", TextView.class);
    // The three listeners below all call the same onViewClicked with the clicked view. The
    // activity's switch on that view's id chooses between closing the screen and opening the start
    // or end picker.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    viewStartTime = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // finished dispatching, which avoids opening two pickers from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back button is bound with the same handler, and onViewClicked finishes the activity for
    // this id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttTeacherActivity target = this.target;
    // target is cleared first, so a second call to unbind throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is reset to null so the activity no longer holds views from this layout.
    target.mChart = null;
    target.tvNum = null;
    target.tvHasRead = null;
    target.tvNoRead = null;
    target.tvTitle = null;
    target.toolbarAtt = null;
    target.tabAtt = null;
    target.vpAtt = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
    target.llBottom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSelectStart = null;
    target.tvSelectEnd = null;

    // Removing each listener drops the anonymous callbacks that capture the activity. The
    // clickable views then no longer keep it reachable.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
