/*
 * Looks up the fragment's two RecyclerViews in the inflated layout, assigns them to its fields,
 * and clears them again on unbind.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterGroupChildFragment_ViewBinding implements Unbinder {
    private LetterGroupChildFragment target;

    /**
     * Both views are required; a layout lacking rv_list or rv_head makes the lookup throw.
     */
    @UiThread
    public LetterGroupChildFragment_ViewBinding(LetterGroupChildFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvNavigation'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterGroupChildFragment target = this.target;
        // A second unbind throws, because the first one dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.rvNavigation = null;
    }
}
