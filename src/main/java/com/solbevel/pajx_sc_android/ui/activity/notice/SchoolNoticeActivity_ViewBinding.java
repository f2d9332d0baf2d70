/*
 * Connects SchoolNoticeActivity to its layout: it finds R.id.fab_edit, stores it in fabEdit as a
 * FloatingActionButton and sends its clicks to onViewClicked. The raw view is kept in fabEditView,
 * so unbind can detach the click listener as well as clear the field.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbevel.pajx_sc_android.R;

public class SchoolNoticeActivity_ViewBinding implements Unbinder {
  private SchoolNoticeActivity target;

  private View fabEditView;

  @UiThread
  public SchoolNoticeActivity_ViewBinding(SchoolNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolNoticeActivity_ViewBinding(final SchoolNoticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab_edit, "field 'fabEdit' and method 'onViewClicked'");
    target.fabEdit = Utils.castView(view, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
    fabEditView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap launches the publishing
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the bindings twice.
    this.target = null;

    target.fabEdit = null;

    fabEditView.setOnClickListener(null);
    fabEditView = null;
  }
}
