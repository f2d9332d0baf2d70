/*
 * Assigns PhoneInfoFragment's three view fields from the inflated layout by id; Butter Knife's
 * Utils throws if one is missing or has the wrong type. unbind nulls them, and a second unbind
 * throws IllegalStateException.
 */
package com.solbevel.pajx_sc_android.ui.fragment.mineclass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class PhoneInfoFragment_ViewBinding implements Unbinder {
    private PhoneInfoFragment target;

    @UiThread
    public PhoneInfoFragment_ViewBinding(PhoneInfoFragment target, View source) {
        this.target = target;
        // The field is named rvFamilyPhone but is bound to the rv_contacts id, because the layout
        // is shared with the parent info screen.
        target.rvFamilyPhone = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvFamilyPhone'", RecyclerView.class);
        target.tvAddContact = Utils.findRequiredViewAsType(source, R.id.tv_add_contact, "field 'tvAddContact'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        target.rvFamilyPhone = null;
        target.tvAddContact = null;
        target.rlEmpty = null;
    }
}
