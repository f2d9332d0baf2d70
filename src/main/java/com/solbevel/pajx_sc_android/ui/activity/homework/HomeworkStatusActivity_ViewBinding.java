/*
 * Butterknife view binding for the read-status screen: the constructor looks up eleven views by id
 * and assigns them to the activity's fields, and unbind sets each of them back to null. The
 * binding keeps a reference to the activity only until unbind.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.chart.HollowPieNewChart;

public class HomeworkStatusActivity_ViewBinding implements Unbinder {
  private HomeworkStatusActivity target;

  @UiThread
  public HomeworkStatusActivity_ViewBinding(HomeworkStatusActivity target) {
    // Without an explicit root, views are looked up under the activity's window decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatusActivity_ViewBinding(HomeworkStatusActivity target, View source) {
    this.target = target;

    // Each lookup finds the view and casts it to the declared class; the quoted text names the
    // field in the error raised when the id is absent from the layout.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", HollowPieNewChart.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHasRead = Utils.findRequiredViewAsType(source, R.id.tv_has_read, "field 'tvHasRead'", TextView.class);
    target.tvNoRead = Utils.findRequiredViewAsType(source, R.id.tv_no_read, "field 'tvNoRead'", TextView.class);
    target.tvNoReg = Utils.findRequiredViewAsType(source, R.id.tv_no_reg, "field 'tvNoReg'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llHomeworkStatus = Utils.findRequiredViewAsType(source, R.id.ll_homework_status, "field 'llHomeworkStatus'", LinearLayout.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a second unbind throws instead of touching the
    // activity again.
    HomeworkStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released together with the layout.
    target.pieChart = null;
    target.tvNum = null;
    target.tvHasRead = null;
    target.tvNoRead = null;
    target.tvNoReg = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llHomeworkStatus = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
