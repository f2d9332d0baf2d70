/*
 * Assigns the three view fields of AllCopyActivity from views found by id in a source view, by
 * default the activity window's decor view. findRequiredViewAsType throws if an id is missing or
 * the view is of another type. unbind clears the fields again and may be called only once.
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

public class AllCopyActivity_ViewBinding implements Unbinder {
  private AllCopyActivity target;

  @UiThread
  public AllCopyActivity_ViewBinding(AllCopyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCopyActivity_ViewBinding(AllCopyActivity target, View source) {
    this.target = target;

    target.mRvAllApproval = Utils.findRequiredViewAsType(source, R.id.rv_all_approval, "field 'mRvAllApproval'", RecyclerView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCopyActivity target = this.target;
    // After the first unbind target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAllApproval = null;
    target.mTvTips = null;
    target.mIvBack = null;
  }
}
