/*
 * Wires the views and click handlers declared on AddMemberActivity, on top of the bindings made by
 * the base recycler-view binding. The constructor looks up four required views and attaches
 * debounced click listeners to the select-all row and the confirm button, and both call
 * onViewClicked with the clicked view. unbind clears this layer and then calls the base unbind.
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

public class AddMemberActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    /**
     * Non-null only while bound. unbind checks it to reject a second call.
     */
    private AddMemberActivity target2;

    private View rlCheckView;
    private View tvConfirmView;

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target) {
        // The window's decor view is used as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        AddMemberActivity target = this.target2;
        // A second unbind throws instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.tvCount = null;
        target.tvGroupName = null;
        target.checkBoxAll = null;
        target.llContent = null;

        // Listeners are removed before the view references are dropped.
        rlCheckView.setOnClickListener(null);
        rlCheckView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        // The base bindings are cleared last, after this subclass's own fields.
        super.unbind();
    }

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
        // The base binding runs first, so the inherited views are bound before this class adds its
        // own.
        super(target, source);
        this.target2 = target;

        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'checkBoxAll'", CheckBox.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
        rlCheckView = view;
        // Both clickable views share the same debounced handler type, so quick repeat taps are
        // filtered before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
    }
}
