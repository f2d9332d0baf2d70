/*
 * Binds LessonVideoFragment's lesson title, recommend label and related-video RecyclerView from
 * the layout by id, and clears them on unbind. Each lookup throws if its view is missing or has
 * another type, and the quoted text names the field in that message. Nulling target before the
 * fields makes a repeated unbind throw instead of running twice.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LessonVideoFragment_ViewBinding implements Unbinder {
  private LessonVideoFragment target;

  @UiThread
  public LessonVideoFragment_ViewBinding(LessonVideoFragment target, View source) {
    this.target = target;

    target.tvLessonTitle = Utils.findRequiredViewAsType(source, R.id.tv_lesson_title, "field 'tvLessonTitle'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonTitle = null;
    target.tvRecommend = null;
    target.rvRecommend = null;
  }
}
