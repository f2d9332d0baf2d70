/*
 * Connects the rl_search and rl_filter views in the activity's layout to
 * MineApprovalActivity.onViewClicked and keeps both views so unbind can detach them. The
 * one-argument constructor binds against the window's decor view, and super(target, source) runs
 * before these views are looked up.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity_ViewBinding;

public class MineApprovalActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    private MineApprovalActivity target;

    private View searchView;
    private View filterView;

    @UiThread
    public MineApprovalActivity_ViewBinding(MineApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineApprovalActivity_ViewBinding(final MineApprovalActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails if rl_search is missing from source, and the description string
        // names the method that needed it.
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
        searchView = view;
        // DebouncingOnClickListener ignores a quick repeat click, so a double tap does not open
        // the fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_filter, "method 'onViewClicked'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time is an error rather than a no-op.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops the anonymous classes that hold target, then the view
        // fields are cleared before the superclass unbinds.
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        this.filterView.setOnClickListener(null);
        this.filterView = null;

        super.unbind();
    }
}
