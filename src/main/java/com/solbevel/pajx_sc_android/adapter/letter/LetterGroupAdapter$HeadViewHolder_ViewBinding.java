package com.solbevel.pajx_sc_android.adapter.letter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

/**
 * Fills a HeadViewHolder's check icon, name and arrow fields from the row view during
 * ButterKnife.bind, and clears them in unbind.
 */
public class LetterGroupAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private LetterGroupAdapter.HeadViewHolder target;

  @UiThread
  public LetterGroupAdapter$HeadViewHolder_ViewBinding(LetterGroupAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The name field tvHeadName comes from the tv_group_name view, the same ID group rows use,
    // because head rows are inflated from the group layout.
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvHeadName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterGroupAdapter.HeadViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvHeadName = null;
    target.ivArrow = null;
  }
}
