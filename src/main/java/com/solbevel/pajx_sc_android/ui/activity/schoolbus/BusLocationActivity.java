/*
 * Shows a school bus's live position on an AMap map, together with the driver's name, phone and
 * avatar, all taken from intent extras. On setup it requests the position once. After that, a
 * Timer posts message 0 every 5 s (starting after 100 ms) to a Handler, which repeats the request
 * only while hasLocation is true. Replies arrive through handleResponseError, showException and
 * showApiError, which set hasLocation and redraw the single marker. The MapView's lifecycle is
 * forwarded from the activity's own callbacks. Clicking the driver block opens the dialer, and the
 * track entry opens the track screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.MapLatLng;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 班车位置
 *
 */

public class BusLocationActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.iv_bus_track)
    ImageView ivBusTrack;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextView tvDriverPhone;
    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo;
    /**
     * Filled from intent extras; equNo identifies the bus in every position request and in the
     * track screen's intent.
     */
    private String equNo;
    private String teaName;
    private String teaPhone;
    private LatLng currentLatLng;
    /**
     * The only marker on the map; showMarker removes it before adding its replacement.
     */
    private Marker marker;
    /**
     * Started in initData and cancelled in onDestroy.
     */
    private Timer refreshTimer;
    private AMap aMap;
    private String avatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_location;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Until a reply has set hasLocation, ticks send nothing; the first request always
                // comes from initData.
                if (hasLocation) {
                    requestBusPosition();
                }
            }
        }
    };

    /**
     * Gate for polling: set true by any non-empty reply or by showException, and set false by an
     * API error whose tag is not 300.
     */
    private boolean hasLocation = false;

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // MapView needs the activity's creation state forwarded to it before the map is used.
        mapView.onCreate(savedInstanceState);
    }

    private void drawPolyline(LatLng start, LatLng end) {
        aMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)).add(start, end)
                .useGradient(true)
                .width(18));
    }

    private void requestBusPosition() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("equ_no", equNo);
        presenter.loadRemoteData("api/app/equip/bus/position/now", map, "", "");
    }

    private void showDriverInfo() {
        // Without a URL, the avatar view is left as it is.
        if (!TextUtils.isEmpty(avatarUrl)) {
            BaseImageUtils.loadAvatar(activityContext, avatarUrl, civAvatar);
        }
        // An empty phone hides only the phone line; the whole block is hidden only when both name
        // and phone are empty.
        if (TextUtils.isEmpty(teaPhone)) {
            tvDriverPhone.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(teaPhone) && TextUtils.isEmpty(teaName)) {
            llDriverInfo.setVisibility(View.GONE);
        }
        tvDriverName.setText(teaName);
        tvDriverPhone.setText(teaPhone);
    }

    /**
     * 轨迹回放入口：老师和管理员可见，家长只看实时位置
     */
    private boolean isTrackVisible() {
        return !isUserType4();
    }

    private void initMap() {
        // Fetches the map on the first call; later calls reuse it.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showMarker(double lat, double lon, String description) {
        if (marker != null) {
            marker.remove();
        }
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions();
        // The marker icon is a snapshot, made by fromView, of this inflated view holding the label
        // and the avatar.
        View view = View.inflate(this, R.layout.att_map_custom_view, null);

        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        ImageView iv_att_photo = (ImageView) view.findViewById(R.id.iv_att_photo);
        tv_des.setText(description);
        if (!TextUtils.isEmpty(avatarUrl)) {
            BaseImageUtils.loadAvatar(activityContext, avatarUrl, iv_att_photo);
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        markerOptions
                .position(latLng)
                .icon(bitmapDescriptor);
        markerOptions
                .position(latLng)
                .icon(bitmapDescriptor);
        marker = aMap.addMarker(markerOptions);
        // Each update recentres the camera at zoom 18, so the view follows the bus on every poll.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    @Override
    public void showException(Throwable throwable) {
        // On a network failure, polling continues and the map shows a fixed fallback position
        // and label.
        super.showException(throwable);
        hasLocation = true;
        showMarker(34.7522353493, 113.6665463448, "二七纪念塔");
    }

    @OnClick({R.id.ll_driver_info, R.id.ll_track})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_driver_info:
                // With no phone number, the click does nothing.
                if (!TextUtils.isEmpty(teaPhone)) {
                    callDriver(teaPhone);
                }
                break;
            case R.id.ll_track:
                Intent intent = new Intent(activityContext, BusTrackActivity.class);
                intent.putExtra("equ_no", equNo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 拨打电话
     */
    public void callDriver(String num) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String url, int tag, String str) {
        // Tag 300 sends the user to log in again; any other tag toasts the url, pauses polling
        // and shows the fallback as showException does.
        if (tag == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(url);
            hasLocation = false;
            showMarker(34.7522353493, 113.6665463448, "二七纪念塔");
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Missing keys leave the fields null, which showDriverInfo treats as empty through
        // TextUtils.isEmpty.
        Bundle extras = getIntent().getExtras();
        teaName = extras.getString("tea_name");
        teaPhone = extras.getString("tea_phone");
        equNo = extras.getString("equ_no");
        avatarUrl = extras.getString("avatar_url");
    }

    @Override
    public void handleResponseError(String str, String keyWords, int page, String totalPages) {
        super.handleResponseError(str, keyWords, page, totalPages);
        // An empty body or the literal text "null" is skipped and leaves hasLocation unchanged.
        if (!TextUtils.isEmpty(str) && !str.equals("null")) {
            // The body is parsed as a MapLatLng whose lat and lng are strings; for example, "30.5"
            // and "114.3" become the doubles 30.5 and 114.3.
            MapLatLng mapLatLng = new Gson().fromJson(str, new TypeToken<MapLatLng>() {
            }.getType());
            if (!TextUtils.isEmpty(mapLatLng.getLat()) && !TextUtils.isEmpty(mapLatLng.getLng())) {
                double lat = Double.parseDouble(mapLatLng.getLat());
                double lon = Double.parseDouble(mapLatLng.getLng());
                hasLocation = true;
                showMarker(lat, lon, "校车当前位置");
            } else {
                // A reply without coordinates keeps polling going but leaves the marker where it
                // was.
                hasLocation = true;
            }
        }
    }

    @Override
    protected void initData() {
        setTitleText("校车位置");
        // The track entry is only ever made visible here; for user type 4 it keeps its layout
        // visibility.
        if (isTrackVisible()) {
            llTrack.setVisibility(View.VISIBLE);
        }
        showDriverInfo();
        initMap();
        // The reply to this immediate request is what first sets hasLocation; the timer only
        // repeats it afterwards.
        requestBusPosition();
        refreshTimer = new Timer();
        // The first tick comes after 100 ms and then every 5000 ms; the task runs on the Timer's
        // thread and only posts message 0.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 100, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Cancelling the timer stops further ticks once the screen is destroyed.
        refreshTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
