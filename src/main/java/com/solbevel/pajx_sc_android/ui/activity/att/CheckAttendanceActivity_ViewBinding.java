/*
 * Attaches and detaches the eight views used by CheckAttendanceActivity, using ButterKnife's
 * Unbinder contract. The one-argument constructor looks the views up under the activity window's
 * decor view. The two-argument constructor resolves each id under any given root and assigns it to
 * the matching field. unbind drops its reference to the activity before nulling the fields, so
 * each binding can be cleared only once.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

public class CheckAttendanceActivity_ViewBinding implements Unbinder {
  private CheckAttendanceActivity target;

  @UiThread
  public CheckAttendanceActivity_ViewBinding(CheckAttendanceActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAttendanceActivity_ViewBinding(CheckAttendanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is not under source or
    // the view has another type. Every field here must therefore exist in the layout.
    target.ivAttendanceAvatar = Utils.findRequiredViewAsType(source, R.id.iv_attendance_avatar, "field 'ivAttendanceAvatar'", CircleImageView.class);
    target.tvAttendanceName = Utils.findRequiredViewAsType(source, R.id.tv_attendance_name, "field 'tvAttendanceName'", TextView.class);
    target.tvGradeClass = Utils.findRequiredViewAsType(source, R.id.tv_grade_class, "field 'tvGradeClass'", TextView.class);
    target.tvBldRoom = Utils.findRequiredViewAsType(source, R.id.tv_bld_room, "field 'tvBldRoom'", TextView.class);
    target.rvAttendance = Utils.findRequiredViewAsType(source, R.id.rv_attendance, "field 'rvAttendance'", RecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAttendanceActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on.
    target.ivAttendanceAvatar = null;
    target.tvAttendanceName = null;
    target.tvGradeClass = null;
    target.tvBldRoom = null;
    target.rvAttendance = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
