/*
 * Binds the activity's views and click handling. The constructor looks up each view by id in the
 * source view (the window's decor view by default), assigns it to the matching activity field, and
 * routes clicks on tv_search and the four tab frames to onViewClicked. unbind reverses this by
 * clearing those fields and detaching every listener, and it may run only once per binding.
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

public class TeacherPhotoGatherActivity_ViewBinding implements Unbinder {
  private TeacherPhotoGatherActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View searchView;

  private View allView;

  private View noGatherView;

  private View gatherView;

  private View uploadView;

  @UiThread
  public TeacherPhotoGatherActivity_ViewBinding(TeacherPhotoGatherActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherPhotoGatherActivity_ViewBinding(final TeacherPhotoGatherActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout and puts the quoted
    // description in its message; the AsType variants also check the view's class.
    View view;
    target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvTeacher'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewLineAll = Utils.findRequiredView(source, R.id.view_line_all, "field 'viewLineAll'");
    target.viewLineNo = Utils.findRequiredView(source, R.id.view_line_no, "field 'viewLineNo'");
    target.viewLineGather = Utils.findRequiredView(source, R.id.view_line_gather, "field 'viewLineGather'");
    target.viewLineUpload = Utils.findRequiredView(source, R.id.view_line_upload, "field 'viewLineUpload'");
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNoGather = Utils.findRequiredViewAsType(source, R.id.tv_no_gather, "field 'tvNoGather'", TextView.class);
    target.tvGather = Utils.findRequiredViewAsType(source, R.id.tv_gather, "field 'tvGather'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    // tv_search is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // leads to a single onViewClicked call and a single list request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'onViewClicked'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_no_gather, "method 'onViewClicked'");
    noGatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gather, "method 'onViewClicked'");
    gatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_upload, "method 'onViewClicked'");
    uploadView = view;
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
    TeacherPhotoGatherActivity target = this.target;
    // A second call fails with an exception instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout; after this the activity
    // must not touch them.
    target.rvTeacher = null;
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

    // Removing the listeners means the views no longer reach the activity through onViewClicked.
    searchView.setOnClickListener(null);
    searchView = null;
    allView.setOnClickListener(null);
    allView = null;
    noGatherView.setOnClickListener(null);
    noGatherView = null;
    gatherView.setOnClickListener(null);
    gatherView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
