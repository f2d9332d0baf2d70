/*
 * Binds ScoreReportActivity's eight header, list and status views by id and clears them on unbind.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches whatever root it is given.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ScoreReportActivity_ViewBinding implements Unbinder {
  private ScoreReportActivity target;

  @UiThread
  public ScoreReportActivity_ViewBinding(ScoreReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreReportActivity_ViewBinding(ScoreReportActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // type, so a layout change that drops or retypes a view fails at bind time.
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.cvStatus = Utils.findRequiredViewAsType(source, R.id.cv_status, "field 'cvStatus'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreReportActivity target = this.target;
    // Unbinding twice throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views; the activity must not touch them after unbind.
    target.tvSchool = null;
    target.tvScoreName = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvExamTime = null;
    target.rvScore = null;
    target.rlEmpty = null;
    target.cvStatus = null;
  }
}
