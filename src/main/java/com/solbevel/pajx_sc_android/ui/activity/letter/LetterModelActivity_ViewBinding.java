/*
 * Binds LetterModelActivity's content layout on top of the base recycler-screen bindings, and
 * clears it on unbind.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity_ViewBinding;

public class LetterModelActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private LetterModelActivity target;

  @UiThread
  public LetterModelActivity_ViewBinding(LetterModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterModelActivity_ViewBinding(LetterModelActivity target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LetterModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class clears its own field before super.unbind releases the base bindings; a second
    // call throws at the check above.
    target.llContent = null;

    super.unbind();
  }
}
