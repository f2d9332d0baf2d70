/*
 * Connects the school bus list screen's recycler view to its field and clears it again on unbind,
 * which may run only once. Without an explicit root view, the whole window is searched.
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;

public class SchoolBusActivity_ViewBinding implements Unbinder {
  private SchoolBusActivity target;

  @UiThread
  public SchoolBusActivity_ViewBinding(SchoolBusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolBusActivity_ViewBinding(SchoolBusActivity target, View source) {
    this.target = target;

    target.xrvSchoolBus = Utils.findRequiredViewAsType(source, R.id.xrv_school_bus, "field 'xrvSchoolBus'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolBusActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvSchoolBus = null;
  }
}
