/*
 * Connects TeacherAttendanceActivity's three view fields to the views with matching ids inside a
 * source view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType fails when a view is missing or has the wrong type.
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

public class TeacherAttendanceActivity_ViewBinding implements Unbinder {
  private TeacherAttendanceActivity target;

  @UiThread
  public TeacherAttendanceActivity_ViewBinding(TeacherAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAttendanceActivity_ViewBinding(TeacherAttendanceActivity target, View source) {
    this.target = target;

    target.ivAttendanceAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAttendanceAvatar'", CircleImageView.class);
    target.tvAttendanceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvAttendanceName'", TextView.class);
    target.rvAttendance = Utils.findRequiredViewAsType(source, R.id.rv_attendance, "field 'rvAttendance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAttendanceActivity target = this.target;
    // unbind can succeed only once, because target is set to null here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.ivAttendanceAvatar = null;
    target.tvAttendanceName = null;
    target.rvAttendance = null;
  }
}
