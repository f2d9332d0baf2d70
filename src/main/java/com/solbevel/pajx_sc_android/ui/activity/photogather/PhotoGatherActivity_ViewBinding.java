/*
 * Connects PhotoGatherActivity's annotated fields to views looked up by id, and routes clicks on
 * the search button and the four filter tabs to its onViewClicked. References to the five
 * clickable views are kept so unbind can detach their listeners, and the target is cleared so a
 * second unbind fails.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class PhotoGatherActivity_ViewBinding implements Unbinder {
  private PhotoGatherActivity target;

  private View searchView;
  private View allFilterView;
  private View noGatherFilterView;
  private View gatherFilterView;
  private View uploadFilterView;

  @UiThread
  public PhotoGatherActivity_ViewBinding(PhotoGatherActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGatherActivity_ViewBinding(final PhotoGatherActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewLineAll = Utils.findRequiredView(source, R.id.view_line_all, "field 'viewLineAll'");
    target.viewLineNo = Utils.findRequiredView(source, R.id.view_line_no, "field 'viewLineNo'");
    target.viewLineGather = Utils.findRequiredView(source, R.id.view_line_gather, "field 'viewLineGather'");
    target.viewLineUpload = Utils.findRequiredView(source, R.id.view_line_upload, "field 'viewLineUpload'");
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNoGather = Utils.findRequiredViewAsType(source, R.id.tv_no_gather, "field 'tvNoGather'", TextView.class);
    target.tvGather = Utils.findRequiredViewAsType(source, R.id.tv_gather, "field 'tvGather'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    // tv_search is both stored in a field and wired as a click source, which is why its
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // The debouncing listener drops a quick second tap, so onViewClicked does not fire twice for
    // one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'onViewClicked'");
    allFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_no_gather, "method 'onViewClicked'");
    noGatherFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gather, "method 'onViewClicked'");
    gatherFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_upload, "method 'onViewClicked'");
    uploadFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGatherActivity target = this.target;
    // Clearing the target first means a repeated unbind hits this check instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudent = null;
    target.etSearch = null;
    target.viewLineAll = null;
    target.viewLineNo = null;
    target.viewLineGather = null;
    target.viewLineUpload = null;
    target.tvAll = null;
    target.tvNoGather = null;
    target.tvGather = null;
    target.tvUpload = null;
    target.tvSearch = null;

    // Removing the listeners drops their references to the activity, so a view that outlives the
    // binding does not keep the activity alive.
    searchView.setOnClickListener(null);
    searchView = null;
    allFilterView.setOnClickListener(null);
    allFilterView = null;
    noGatherFilterView.setOnClickListener(null);
    noGatherFilterView = null;
    gatherFilterView.setOnClickListener(null);
    gatherFilterView = null;
    uploadFilterView.setOnClickListener(null);
    uploadFilterView = null;
  }
}
