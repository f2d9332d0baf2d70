/*
 * Connects the four view fields of TeacherLectureFragment to views found by id under the given
 * root view, and clears them on unbind. The constructor uses findRequiredViewAsType, which fails
 * if a view is missing or has a different type. unbind nulls the stored target before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class TeacherLectureFragment_ViewBinding implements Unbinder {
  private TeacherLectureFragment target;

  @UiThread
  public TeacherLectureFragment_ViewBinding(TeacherLectureFragment target, View source) {
    this.target = target;

    // The id is srv_parent_learn, found in the fragment's layout.
    target.srvTeacherLecture = Utils.findRequiredViewAsType(source, R.id.srv_parent_learn, "field 'srvTeacherLecture'", SwipeRefreshRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLectureFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvTeacherLecture = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
