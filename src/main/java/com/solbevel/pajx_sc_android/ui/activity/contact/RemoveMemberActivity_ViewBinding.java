/*
 * Binds the member removal screen's views and click handlers on top of the bindings made by the
 * base recycler activity binding, and undoes both on unbind. The select-all row and the confirm
 * button both call onViewClicked, which tells them apart by view id.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity_ViewBinding;

public class RemoveMemberActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; it is null after unbind.
   */
  private RemoveMemberActivity target;

  /**
   * Held so unbind can detach the click listener from the select-all row; tvConfirm below is held
   * for the same reason.
   */
  private View rlCheck;

  private View tvConfirm;

  @UiThread
  public RemoveMemberActivity_ViewBinding(RemoveMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveMemberActivity_ViewBinding(final RemoveMemberActivity target, View source) {
    // The base bindings run first, so the views bound by the base class are set before these.
    super(target, source);

    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'checkBoxAll'", CheckBox.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
    rlCheck = view;
    // DebouncingOnClickListener suppresses repeat clicks that come in quick succession, so one tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveMemberActivity target = this.target;
    // A second unbind throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvGroupName = null;
    target.tvCommon = null;
    target.checkBoxAll = null;
    target.llContent = null;

    // Listeners are removed so these views no longer reference the activity.
    rlCheck.setOnClickListener(null);
    rlCheck = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
