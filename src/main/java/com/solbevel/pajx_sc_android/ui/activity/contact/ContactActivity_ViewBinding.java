/*
 * Connects ContactActivity's declared views and its search-row click. The constructor finds the
 * recycler view and the content layout under the given root and attaches a debounced click
 * listener to rl_search that calls the no-argument onViewClicked. unbind clears those references
 * and the listener, and it throws if it is called a second time.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sc_android.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactActivity_ViewBinding implements Unbinder {
    private ContactActivity target;

    private View searchView;

    @UiThread
    public ContactActivity_ViewBinding(ContactActivity target) {
        // The window's decor view is used as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
        target.llContent = null;

        // The listener is removed before the search view reference is dropped.
        searchView.setOnClickListener(null);
        searchView = null;
    }

    @UiThread
    public ContactActivity_ViewBinding(ContactActivity target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", SwipeRecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p1) {
                // The clicked view is ignored because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }
}
