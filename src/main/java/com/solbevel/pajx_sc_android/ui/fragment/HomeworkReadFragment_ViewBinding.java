/*
 * Binds HomeworkReadFragment's one RecyclerView field to the rv_student view and clears it on
 * unbind. The lookup throws if the view is missing or is not a RecyclerView. Because target is
 * nulled first, a second unbind throws.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class HomeworkReadFragment_ViewBinding implements Unbinder {
    private HomeworkReadFragment target;

    @UiThread
    public HomeworkReadFragment_ViewBinding(HomeworkReadFragment target, View source) {
        this.target = target;

        target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeworkReadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStudent = null;
    }
}
