/*
 * Connects BusLocationActivity's bound view fields and its click handler to the views of its
 * layout. The constructor looks up each required id under the given root, casts it to the field's
 * type and assigns it. It also gives the track and driver-info layouts a click listener that
 * forwards to onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listeners. The one-argument constructor searches the window's decor view, so the content view
 * must already be set.
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;

public class BusLocationActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second unbind finds it null and throws.
     */
    private BusLocationActivity target;

    /**
     * Kept only so that unbind can detach their listeners.
     */
    private View trackClickView;
    private View driverInfoClickView;

    @UiThread
    public BusLocationActivity_ViewBinding(BusLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusLocationActivity_ViewBinding(final BusLocationActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.ivBusTrack = Utils.findRequiredViewAsType(source, R.id.iv_bus_track, "field 'ivBusTrack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_track, "field 'llTrack' and method 'onViewClicked'");
        target.llTrack = Utils.castView(view, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
        trackClickView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_driver_info, "field 'llDriverInfo' and method 'onViewClicked'");
        target.llDriverInfo = Utils.castView(view, R.id.ll_driver_info, "field 'llDriverInfo'", LinearLayout.class);
        driverInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BusLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeat call throws at the check above.
        this.target = null;

        target.mapView = null;
        target.ivBusTrack = null;
        target.llTrack = null;
        target.civAvatar = null;
        target.tvDriverName = null;
        target.tvDriverPhone = null;
        target.llDriverInfo = null;

        trackClickView.setOnClickListener(null);
        trackClickView = null;
        driverInfoClickView.setOnClickListener(null);
        driverInfoClickView = null;
    }
}
