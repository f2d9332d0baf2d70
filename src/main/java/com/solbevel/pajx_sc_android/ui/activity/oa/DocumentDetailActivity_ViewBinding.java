/*
 * Binds DocumentDetailActivity's six view fields to their layout views by id, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root for the
 * lookups.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageView;

/**
 * 公文详情
 */
public class DocumentDetailActivity_ViewBinding implements Unbinder {
  private DocumentDetailActivity target;

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so a layout mismatch
    // fails here and not later.
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    target.tvDocContent = Utils.findRequiredViewAsType(source, R.id.tv_doc_content, "field 'tvDocContent'", TextView.class);
    target.givPic = Utils.findRequiredViewAsType(source, R.id.giv_pic, "field 'givPic'", NineGridImageView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.rlAttachment = Utils.findRequiredViewAsType(source, R.id.rl_attachment, "field 'rlAttachment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so a repeat call is
    // caught at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocTitle = null;
    target.tvDocContent = null;
    target.givPic = null;
    target.rlPic = null;
    target.rvAttachment = null;
    target.rlAttachment = null;
  }
}
