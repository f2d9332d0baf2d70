/*
 * Assigns the three view fields of AllApprovalActivity from the views with matching ids and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given source view. findRequiredViewAsType throws when an id is
 * absent or the view has another type.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class AllApprovalActivity_ViewBinding implements Unbinder {
  private AllApprovalActivity target;

  @UiThread
  public AllApprovalActivity_ViewBinding(AllApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllApprovalActivity_ViewBinding(AllApprovalActivity target, View source) {
    this.target = target;

    target.mRvAllApproval = Utils.findRequiredViewAsType(source, R.id.rv_all_approval, "field 'mRvAllApproval'", RecyclerView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllApprovalActivity target = this.target;
    // Unbinding works once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAllApproval = null;
    target.mTvTips = null;
    target.mIvBack = null;
  }
}
