/*
 * Connects BoardPublishActivity's two EditText fields and its end-time TextView to their views,
 * and sends clicks on R.id.ll_board_select_time to onViewClicked. unbind reverses both steps.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class BoardPublishActivity_ViewBinding implements Unbinder {
  private BoardPublishActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewSelectTime;

  @UiThread
  public BoardPublishActivity_ViewBinding(BoardPublishActivity target) {
    // Without a source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardPublishActivity_ViewBinding(final BoardPublishActivity target, View source) {
    this.target = target;

    View view;
    target.etBoardTitle = Utils.findRequiredViewAsType(source, R.id.et_board_title, "field 'etBoardTitle'", EditText.class);
    target.etBoardContent = Utils.findRequiredViewAsType(source, R.id.et_board_content, "field 'etBoardContent'", EditText.class);
    target.tvBoardEndTime = Utils.findRequiredViewAsType(source, R.id.tv_board_end_time, "field 'tvBoardEndTime'", TextView.class);
    // The string names the method that has this view as its click target.
    view = Utils.findRequiredView(source, R.id.ll_board_select_time, "method 'onViewClicked'");
    viewSelectTime = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardPublishActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBoardTitle = null;
    target.etBoardContent = null;
    target.tvBoardEndTime = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // cleared.
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
