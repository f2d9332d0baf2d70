/*
 * Fills BleDeviceActivity's tvStatus and xRecyclerView fields by looking up their ids in a view
 * tree, failing if a view is missing or of the wrong type, and unbind sets both back to null.
 */
package com.solbevel.pajx_sc_android.ui.activity.att.temperature;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;

public class BleDeviceActivity_ViewBinding implements Unbinder {
    private BleDeviceActivity target;

    @UiThread
    public BleDeviceActivity_ViewBinding(BleDeviceActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleDeviceActivity_ViewBinding(BleDeviceActivity target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BleDeviceActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvStatus = null;
        target.xRecyclerView = null;
    }
}
