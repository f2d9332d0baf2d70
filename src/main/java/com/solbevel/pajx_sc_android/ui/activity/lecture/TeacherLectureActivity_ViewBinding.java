/*
 * Finds TeacherLectureActivity's six bound views under a root view and assigns them to its fields,
 * throwing if any id is missing or of the wrong type. unbind nulls those fields and works once; a
 * second call throws.
 */
package com.solbevel.pajx_sc_android.ui.activity.lecture;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;

public class TeacherLectureActivity_ViewBinding implements Unbinder {
  private TeacherLectureActivity target;

  @UiThread
  public TeacherLectureActivity_ViewBinding(TeacherLectureActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLectureActivity_ViewBinding(TeacherLectureActivity target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, which makes a repeated unbind
    // fail with the exception.
    TeacherLectureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlTab = null;
    target.rlEmpty = null;
    target.tvStatusTitle = null;
  }
}
