/*
 * Finds the photo screen's name label and ViewPager under a root view and stores them in the
 * activity's fields. unbind sets both fields back to null and throws IllegalStateException if it
 * is called a second time.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AttPhotoActivity_ViewBinding implements Unbinder {
  private AttPhotoActivity target;

  @UiThread
  public AttPhotoActivity_ViewBinding(AttPhotoActivity target) {
    // Uses the window's decor view, so lookup covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttPhotoActivity_ViewBinding(AttPhotoActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is not of the
    // given class.
    target.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
    target.vpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields is what makes a repeated unbind throw.
    this.target = null;

    target.tvStuName = null;
    target.vpPhoto = null;
  }
}
