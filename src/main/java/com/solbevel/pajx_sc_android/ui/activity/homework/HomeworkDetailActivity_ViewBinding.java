/*
 * Butterknife view binding that assigns the activity's srvHomework field from the layout and sets
 * it back to null on unbind.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
  private HomeworkDetailActivity target;

  @UiThread
  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target) {
    // Without an explicit root, the view is looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target, View source) {
    this.target = target;

    target.srvHomework = Utils.findRequiredViewAsType(source, R.id.srv_homework, "field 'srvHomework'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    // A second unbind fails, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvHomework = null;
  }
}
