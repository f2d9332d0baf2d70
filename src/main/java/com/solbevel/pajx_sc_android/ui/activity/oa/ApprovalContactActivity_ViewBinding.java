/*
 * Binds the contact picker's views to its fields and routes clicks to its onViewClicked. The
 * constructor finds each view by id under the source root, casts it to the field's type and stores
 * it in the activity. For the four clickable views it also keeps the view and sets a
 * DebouncingOnClickListener that forwards the click. unbind reverses all of this exactly once.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;

public class ApprovalContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private ApprovalContactActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewSelectDes;

  private View viewSelectConfirm;

  private View viewSearch;

  private View viewOaBack;

  @UiThread
  public ApprovalContactActivity_ViewBinding(ApprovalContactActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalContactActivity_ViewBinding(final ApprovalContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change surfaces when the screen opens.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_des, "field 'tvSelectDes' and method 'onViewClicked'");
    target.tvSelectDes = Utils.castView(view, R.id.tv_select_des, "field 'tvSelectDes'", TextView.class);
    viewSelectDes = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_confirm, "field 'tvSelectConfirm' and method 'onViewClicked'");
    target.tvSelectConfirm = Utils.castView(view, R.id.tv_select_confirm, "field 'tvSelectConfirm'", TextView.class);
    viewSelectConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The back icon has no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_oa_back, "method 'onViewClicked'");
    viewOaBack = view;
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
    ApprovalContactActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.tvSelectDes = null;
    target.tvSelectConfirm = null;
    target.llBottom = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.tvTip = null;

    // Listeners are detached so the views no longer hold a reference to the activity.
    viewSelectDes.setOnClickListener(null);
    viewSelectDes = null;
    viewSelectConfirm.setOnClickListener(null);
    viewSelectConfirm = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewOaBack.setOnClickListener(null);
    viewOaBack = null;
  }
}
