/*
 * Adds click bindings for the search and filter areas on top of the base list screen's bindings.
 * Both forward the clicked view to MineApplyActivity.onViewClicked, which branches on the view's
 * id. Each view is kept in a field so unbind can detach its listener.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity_ViewBinding;

public class MineApplyActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private MineApplyActivity target;

  private View searchView;

  private View filterView;

  @UiThread
  public MineApplyActivity_ViewBinding(MineApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineApplyActivity_ViewBinding(final MineApplyActivity target, View source) {
    super(target, source);

    // This class keeps its own reference to the activity so its unbind can check and clear it
    // separately from the superclass.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Checks and clears this class's own target, then removes both listeners before
    // super.unbind(). A second call therefore throws here before reaching the superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchView.setOnClickListener(null);
    searchView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    super.unbind();
  }
}
