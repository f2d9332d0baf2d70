/*
 * Connects LetterActivity's edit icon to its field and click handler, and undoes that on unbind.
 * The one-argument constructor binds against the activity's decor view, so the views must already
 * be inflated. Clicks pass through a debouncing listener before reaching onViewClicked.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterActivity_ViewBinding implements Unbinder {
  private LetterActivity target;

  private View ivEditView;

  @UiThread
  public LetterActivity_ViewBinding(LetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterActivity_ViewBinding(final LetterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterActivity target = this.target;
    // Clearing target first means a second unbind fails here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;

    // Removing the listener drops its reference to the activity.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
