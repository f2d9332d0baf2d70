/*
 * Binds the list view with id rv_list into the fragment's rvList field when constructed, and
 * clears that field on unbind. A second unbind throws, because the target reference is set to null
 * on the first.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;

public class LetterClassFragment_ViewBinding implements Unbinder
{
    private LetterClassFragment target;

    @UiThread
    public LetterClassFragment_ViewBinding(LetterClassFragment target, View source)
    {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list,
                "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LetterClassFragment target = this.target;
        // The target is cleared before the field, so a repeated call fails here instead of
        // touching a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
