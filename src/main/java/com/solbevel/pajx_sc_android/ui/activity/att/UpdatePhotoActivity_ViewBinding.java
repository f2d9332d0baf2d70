/*
 * Binds UpdatePhotoActivity's image field and sends clicks on the rl_update view to onViewClicked.
 * The DebouncingOnClickListener drops clicks that arrive in quick succession. unbind clears the
 * field and the listener and can run only once.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class UpdatePhotoActivity_ViewBinding implements Unbinder {
  private UpdatePhotoActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View rlUpdateView;

  @UiThread
  public UpdatePhotoActivity_ViewBinding(UpdatePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhotoActivity_ViewBinding(final UpdatePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhotoActivity target = this.target;
    // A second unbind throws, because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdate = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
  }
}
