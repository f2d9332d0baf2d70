/*
 * Binds LessonDetailActivity's six view fields by id and attaches debounced click listeners on the
 * join, score and favorite views, all routed to onViewClicked. unbind clears the fields, detaches
 * those listeners and drops the held views.
 */
package com.solbevel.pajx_sc_android.ui.activity.lecture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View joinStudyView;

  private View commentScoreView;

  private View storeView;

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDetailActivity_ViewBinding(final LessonDetailActivity target, View source) {
    this.target = target;

    target.srvLessons = Utils.findRequiredViewAsType(source, R.id.srv_lessons, "field 'srvLessons'", SwipeRefreshRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    View view;
    // tv_join_study is both a bound field and a click target, so it is looked up once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_join_study, "field 'tvJoinStudy' and method 'onViewClicked'");
    target.tvJoinStudy = Utils.castView(view, R.id.tv_join_study, "field 'tvJoinStudy'", TextView.class);
    joinStudyView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, which avoids
    // double submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_score, "method 'onViewClicked'");
    commentScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_store, "method 'onViewClicked'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvLessons = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
    target.tvStore = null;
    target.tvJoinStudy = null;

    // Listeners are removed before the references are dropped, so a later click no longer calls
    // into the activity.
    joinStudyView.setOnClickListener(null);
    joinStudyView = null;
    commentScoreView.setOnClickListener(null);
    commentScoreView = null;
    storeView.setOnClickListener(null);
    storeView = null;
  }
}
