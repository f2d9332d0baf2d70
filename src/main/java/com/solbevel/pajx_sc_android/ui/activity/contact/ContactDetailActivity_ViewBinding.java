/*
 * Binds ContactDetailActivity's four text views and three clickable views from a view tree, and
 * routes the clicks on all three clickable views to the activity's onViewClicked(View). The
 * one-argument constructor uses the activity window's decor view as the tree. unbind nulls the
 * text-view fields on the activity, detaches the three listeners and drops the held views. It can
 * run only once per binding.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. A null here means unbind has already run.
     */
    private ContactDetailActivity target;

    /**
     * Kept only so that unbind can remove the click listeners it set on these views.
     */
    private View flMessageView;
    private View flPhoneView;
    private View ivOaBackView;

    @UiThread
    public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
        // The whole window is searched, so every id below must exist somewhere in the activity's
        // current content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call both looks up the view and casts it to the field's
        // declared type; the string names the field in the failure message.
        target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_message, "method 'onViewClicked'");
        flMessageView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
        // still being dispatched, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so the single onViewClicked can tell the message,
                // phone and back views apart by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_phone, "method 'onViewClicked'");
        flPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_oa_back, "method 'onViewClicked'");
        ivOaBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDetailActivity target = this.target;
        // A second unbind fails loudly instead of silently touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, so any re-entrant call during the cleanup below already sees
        // the bindings as cleared.
        this.target = null;

        target.tvHeadName = null;
        target.tvNameTitle = null;
        target.tvName = null;
        target.tvPhone = null;

        // Removing the listener breaks the link from the view to the anonymous listener, which
        // captures the activity.
        flMessageView.setOnClickListener(null);
        flMessageView = null;
        flPhoneView.setOnClickListener(null);
        flPhoneView = null;
        ivOaBackView.setOnClickListener(null);
        ivOaBackView = null;
    }
}
