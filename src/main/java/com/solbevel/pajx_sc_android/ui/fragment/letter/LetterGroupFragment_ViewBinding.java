/*
 * Assigns the fragment's list RecyclerView from the inflated layout and clears it on unbind.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterGroupFragment_ViewBinding implements Unbinder {
    private LetterGroupFragment target;

    /**
     * rv_list is required; a layout without it makes the lookup throw.
     */
    @UiThread
    public LetterGroupFragment_ViewBinding(LetterGroupFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterGroupFragment target = this.target;
        // Unbinding twice throws, because the first call dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
