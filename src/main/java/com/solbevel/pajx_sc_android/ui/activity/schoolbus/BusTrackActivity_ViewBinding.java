/*
 * Connects the bus track screen's views to its fields and routes taps on its three playback
 * buttons to onViewClicked. The constructor looks each view up by id, failing if one is missing or
 * of the wrong type, and keeps the button views so that unbind can detach their listeners. unbind
 * may run only once per binding.
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.solbevel.pajx_sc_android.R;

public class BusTrackActivity_ViewBinding implements Unbinder {
  private BusTrackActivity target;

  private View tvStartView;

  private View tvPauseView;

  private View tvStopView;

  @UiThread
  public BusTrackActivity_ViewBinding(BusTrackActivity target) {
    // Without an explicit root view, the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusTrackActivity_ViewBinding(final BusTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debounced listener passes the tapped view itself, so onViewClicked can tell the buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    tvPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onViewClicked'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
    tvStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTrack = Utils.findRequiredViewAsType(source, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTrackActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvStart = null;
    target.tvPause = null;
    target.tvStop = null;
    target.llTrack = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvPauseView.setOnClickListener(null);
    tvPauseView = null;
    tvStopView.setOnClickListener(null);
    tvStopView = null;
  }
}
