/*
 * Links MineClassActivity's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * looks up each id in the given view, checks its type and assigns the field. unbind drops the
 * activity reference first, so a second call throws IllegalStateException, and then nulls every
 * bound field.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.WaveSideBar;

public class MineClassActivity_ViewBinding implements Unbinder {
  private MineClassActivity target;

  @UiThread
  public MineClassActivity_ViewBinding(MineClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineClassActivity_ViewBinding(MineClassActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing from the layout or
    // the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.rlLetter = Utils.findRequiredViewAsType(source, R.id.rl_letter, "field 'rlLetter'", RelativeLayout.class);
    target.flInfo = Utils.findRequiredViewAsType(source, R.id.fl_info, "field 'flInfo'", FrameLayout.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above catch a repeated unbind.
    this.target = null;

    target.etSearch = null;
    target.tvTip = null;
    target.tvRate = null;
    target.tvLetter = null;
    target.rvStudent = null;
    target.rlLetter = null;
    target.flInfo = null;
    target.sideBar = null;
  }
}
