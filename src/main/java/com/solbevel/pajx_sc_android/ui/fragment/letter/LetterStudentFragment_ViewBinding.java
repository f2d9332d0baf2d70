/*
 * Binds the two RecyclerViews of LetterStudentFragment from its inflated view, and clears both
 * references again on unbind.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterStudentFragment_ViewBinding implements Unbinder {
    private LetterStudentFragment target;

    @UiThread
    public LetterStudentFragment_ViewBinding(LetterStudentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has a different view type; the quoted field
        // name goes into that message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvNavigation'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterStudentFragment target = this.target;
        // A second unbind throws. target is nulled before the fields are cleared, so this check
        // catches it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.rvNavigation = null;
    }
}
