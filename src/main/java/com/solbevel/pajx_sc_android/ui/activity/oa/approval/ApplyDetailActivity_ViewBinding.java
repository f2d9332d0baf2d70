/*
 * Looks up each view the ApplyDetailActivity screen needs inside a root view and assigns it to the
 * matching field on the activity. unbind clears those fields again. The one-argument constructor
 * uses the window's decor view as the root, so the activity's content view must already be set
 * when it is called. Only the approval text view gets a click handler, and that handler forwards
 * to the activity's onViewClicked. That view is also kept in a field so unbind can detach its
 * listener.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageView;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which marks the binding as cleared.
   */
  private ApplyDetailActivity target;

  /**
   * Kept apart from target.tvApproval because unbind nulls the activity field before it removes
   * the listener, and it still needs this view to do so.
   */
  private View approvalView;

  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, if the id is missing from the
    // layout or the view has the wrong type. A layout change that drops or retypes one of these
    // ids therefore fails when the binding is created.
    target.tvAvatarName = Utils.findRequiredViewAsType(source, R.id.tv_avatar_name, "field 'tvAvatarName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvApprovalType = Utils.findRequiredViewAsType(source, R.id.rv_approval_type, "field 'rvApprovalType'", RecyclerView.class);
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.rvCopy = Utils.findRequiredViewAsType(source, R.id.rv_copy, "field 'rvCopy'", RecyclerView.class);
    target.llCopyUser = Utils.findRequiredViewAsType(source, R.id.ll_copy_user, "field 'llCopyUser'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatus'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast for the field and also
    // receive the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_approval, "field 'tvApproval' and method 'onViewClicked'");
    target.tvApproval = Utils.castView(view, R.id.tv_approval, "field 'tvApproval'", TextView.class);
    approvalView = view;
    // The debouncing listener collapses a quick burst of taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.gvPicContent = Utils.findRequiredViewAsType(source, R.id.gv_pic_content, "field 'gvPicContent'", NineGridImageView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_oa_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.ivApprovalStatus = Utils.findRequiredViewAsType(source, R.id.iv_approval_status, "field 'ivApprovalStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatarName = null;
    target.tvName = null;
    target.tvStatus = null;
    target.rvApprovalType = null;
    target.rvApproval = null;
    target.rvCopy = null;
    target.llCopyUser = null;
    target.rlEmpty = null;
    target.ivStatus = null;
    target.tvStatusTitle = null;
    target.tvApproval = null;
    target.gvPicContent = null;
    target.llPic = null;
    target.rvAttachment = null;
    target.llAttachment = null;
    target.ivApprovalStatus = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    approvalView.setOnClickListener(null);
    approvalView = null;
  }
}
