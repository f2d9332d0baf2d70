package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AttCategoryActivity_ViewBinding implements Unbinder {
  private AttCategoryActivity target;

  @UiThread
  public AttCategoryActivity_ViewBinding(AttCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttCategoryActivity_ViewBinding(AttCategoryActivity target, View source) {
    this.target = target;

    target.rvAttCategory = Utils.findRequiredViewAsType(source, R.id.rv_att_category, "field 'rvAttCategory'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAttCategory = null;
  }
}
