/*
 * Connects LeaveSearchActivity's search box and search button to their layout views, routes button
 * clicks to onViewClicked, and undoes this on unbind; the parent binding handles the base screen's
 * views.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity_ViewBinding;

public class LeaveSearchActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private LeaveSearchActivity target;

  private View tvSearchView;

  @UiThread
  public LeaveSearchActivity_ViewBinding(LeaveSearchActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveSearchActivity_ViewBinding(final LeaveSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etSearchLeave = Utils.findRequiredViewAsType(source, R.id.et_search_leave, "field 'etSearchLeave'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // Debounced listener, so rapid repeated taps do not each run onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LeaveSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice; this class's fields are cleared before
    // super.unbind releases the parent's.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchLeave = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
