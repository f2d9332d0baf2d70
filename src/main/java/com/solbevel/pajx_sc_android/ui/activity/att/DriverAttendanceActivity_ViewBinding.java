/*
 * Attaches and detaches the three views used by DriverAttendanceActivity, using ButterKnife's
 * Unbinder contract. A missing id or a wrong view type under the source root fails with an error
 * naming the field. unbind clears its reference to the activity first, so each binding can be
 * cleared only once.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

public class DriverAttendanceActivity_ViewBinding implements Unbinder {
  private DriverAttendanceActivity target;

  @UiThread
  public DriverAttendanceActivity_ViewBinding(DriverAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverAttendanceActivity_ViewBinding(DriverAttendanceActivity target, View source) {
    this.target = target;

    target.ivAttendanceAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAttendanceAvatar'", CircleImageView.class);
    target.tvAttendanceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvAttendanceName'", TextView.class);
    target.rvAttendance = Utils.findRequiredViewAsType(source, R.id.rv_attendance, "field 'rvAttendance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAttendanceActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.ivAttendanceAvatar = null;
    target.tvAttendanceName = null;
    target.rvAttendance = null;
  }
}
