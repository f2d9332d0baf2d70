/*
 * Binds GroupContactActivity's contact list, breadcrumb list and content layout from a view tree.
 * Clicks on the search bar go to the activity's no-argument onViewClicked(). The one-argument
 * constructor searches the window's decor view. unbind nulls the three fields and detaches the
 * search bar's listener, and it throws if called again.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;

public class GroupContactActivity_ViewBinding implements Unbinder {
    private GroupContactActivity target;

    /**
     * The search bar is only a click target, not a field, so it is held here just so unbind can
     * detach its listener.
     */
    private View rlSearchView;

    @UiThread
    public GroupContactActivity_ViewBinding(GroupContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupContactActivity_ViewBinding(final GroupContactActivity target, View source) {
        this.target = target;

        View view;
        // The lookup casts to XRecyclerView to match the field's declared type, not the plain
        // RecyclerView type used for the breadcrumb list.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvNavigation'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
        rlSearchView = view;
        // The debouncing listener ignores a second tap that arrives while the first is still being
        // handled, so one tap opens one search screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupContactActivity target = this.target;
        // Calling unbind a second time throws instead of clearing an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
        target.rvNavigation = null;
        target.llContent = null;

        // Removing the listener releases the anonymous listener, which holds the activity.
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
    }
}
