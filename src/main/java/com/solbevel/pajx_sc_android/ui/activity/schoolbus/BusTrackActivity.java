/*
 * Shows where one school bus is, or replays its recorded route on a map. initData sets up the map
 * and asks the presenter for the positions of the device whose number came in the launching
 * intent. The reply arrives in handleResponseError: one point becomes a static car marker, and
 * several points become a textured polyline plus a SmoothMoveMarker ready to play. The start,
 * pause and stop buttons then drive that marker through playState and stopped. The MapView is fed
 * the activity's lifecycle calls so the map keeps working across pause, resume and recreation.
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.MapLatLng;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BusTrackActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;


    /**
     * Obtained once in initMap; every drawing call below goes through it, so it must be set before
     * any response is handled.
     */
    private AMap aMap;
    /**
     * The single static car marker, kept so a new position replaces the old marker instead of
     * adding another.
     */
    private Marker locationMarker;
    private LatLng lastPosition;
    private String equNo;
    /**
     * Created anew on each setupTrackPlayback call; the buttons act on whichever instance is
     * current, so they need a multi-point response first.
     */
    private SmoothMoveMarker smoothMoveMarker;
    /**
     * Holds only STATE_IDLE or STATE_MOVING; the start button toggles between them.
     */
    private int playState = 0;
    /**
     * Set by the stop button and cleared by start and pause; while true the move listener leaves
     * lastPosition unchanged.
     */
    private boolean stopped = false;
    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVING = 1;
    /**
     * Route built from the latest multi-point response, kept so the stop button can rebuild
     * playback from it.
     */
    List<LatLng> trackPoints;

    /**
     * Draws one textured, gradient segment between two points, in the same style as the full
     * route.
     */
    private void addSegmentPolyline(LatLng prev, LatLng current) {
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)) //设置线段的自定义纹理
                .add(prev, current) //添加两点
                .useGradient(true) //设置是否支持渐变
                .width(18));
    }


    private void addTrackPolyline(List<LatLng> latLngs) {
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)) //设置纹理
                .addAll(latLngs)
                .useGradient(true)
                .width(18));
    }
    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Device number of the bus; it becomes the only query parameter of the position request.
        equNo = getIntent().getStringExtra("equ_no");
    }

    /**
     * The result comes back to handleResponseError, or to showApiError or showException on
     * failure.
     */
    private void requestBusPosition() {

        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();

        hashMap.put("equ_no", equNo);

        presenter.loadRemoteData("api/app/equip/bus/position/list", hashMap, "", "正在加载");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String message, int errorCode, String header) {
        super.showApiError(message, errorCode, header);
        // Code 300 is left to the base class alone; any other API error still centres the map on a
        // fixed fallback coordinate with a car marker.
        if (errorCode != 300) {
            // 定位失败，显示默认坐标
            showCarMarker(34.7522353493, 113.6665463448);

        }

    }

    @Override
    public void showException(Throwable throwable) {
        // A thrown exception falls back to the same fixed coordinate as an API error.
        super.showException(throwable);

        // 定位失败，显示默认坐标
        showCarMarker(34.7522353493, 113.6665463448);


    }

    @SuppressLint("SetTextI18n")
    private void showCarMarker(double lat, double lng) {
        // Removing the previous marker first keeps at most one car marker on the map.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        LatLng latLng = new LatLng(lat, lng);

        MarkerOptions options = new MarkerOptions();
        final BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.map_small));
        options.position(latLng).icon(bd);
        locationMarker = aMap.addMarker(options);


        // 设置地图中心点
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 18);
        // Animates the camera to the new marker at zoom level 18.
        aMap.animateCamera(cameraUpdate);
    }


    /**
     * Sums the straight-line length of each consecutive pair of points, in metres; for three
     * points 100 m and 200 m apart the result is 300. An empty or one-point list gives 0, since
     * the loop bound size() - 1 is then -1 or 0.
     */
    private float getDistance(List<LatLng> latLngs) {
        float distance = 0;
        for (int i = 0; i < latLngs.size() - 1; i++) {
            distance += AMapUtils.calculateLineDistance(latLngs.get(i), latLngs.get(i + 1));
        }
        return distance;
    }

    /**
     * Draws the route, fits the camera to it and prepares a smooth-moving car at its first point.
     * It reads element 0, so it needs at least one point; the stop button calls it again after
     * clearing the map.
     */
    private void setupTrackPlayback(List<LatLng> latLngs) {
        float totalDistance = getDistance(latLngs);  // 米
        LogUtils.log("totaldistance=" + totalDistance);
        addTrackPolyline(latLngs);

        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Every point is included so the bounds cover the whole route; the 100 passed below is
        // padding around them.
        for (int i = 0; i < latLngs.size(); i++) {
            builder.include(latLngs.get(i));
        }

        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));


        smoothMoveMarker = new SmoothMoveMarker(aMap);
        //设置平滑移动的图标
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
        LatLng drivePoint = latLngs.get(0);
        // Finds the route vertex nearest the start point; that vertex is overwritten with the
        // exact start point and the path is cut from its index, so the car's path begins where the
        // marker is placed.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, drivePoint);
        // set writes into the caller's list, so trackPoints itself changes, and subList below is a
        // view of that same list.
        latLngs.set(pair.first, drivePoint);
        // The total duration is route length divided by 277.77777, cast to int: a 5000 m route
        // gives 18, and any route shorter than about 278 m gives 0.
        List<LatLng> subList = latLngs.subList(pair.first, latLngs.size());
        //设置滑动的轨迹左边点
        smoothMoveMarker.setPosition(drivePoint);
        //设置滑动的轨迹
        smoothMoveMarker.setPoints(subList);
        //设置滑动的总时间
        smoothMoveMarker.setTotalDuration((int) (totalDistance / 277.77777F));

        //设置平滑移动的监听事件
        smoothMoveMarker.setMoveListener(distance -> {
            LogUtils.log("distance:  " + distance);
            // Posting to the UI thread keeps reads and writes of stopped and lastPosition on the
            // same thread as the button handlers.
            runOnUiThread(() -> {
                // After a stop, callbacks are ignored until start or pause clears the flag.
                if (stopped) return;
                lastPosition = smoothMoveMarker.getPosition();
            });
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_track;
    }

    @Override
    public void handleResponseError(String response, String code, int id, String requestId) {
        super.handleResponseError(response, code, id, requestId);
        Gson gson = new Gson();

        // The body is read as a JSON array of MapLatLng; a null or empty result leaves the map as
        // it is.
        List<MapLatLng> list = gson.fromJson(response, new TypeToken<List<MapLatLng>>() {
        }.getType());

        if (list == null || list.size() == 0) {
            return;
        }
        // One point is treated as a current position and gets a static marker; two or more are
        // treated as a route to replay.
        if (list.size() == 1) {
            MapLatLng curPosition = list.get(0);
            // Coordinates arrive as strings; Double.parseDouble throws if a value is not a number.
            double lat = Double.parseDouble(curPosition.getLat());
            double lng = Double.parseDouble(curPosition.getLng());
            showCarMarker(lat, lng);

        } else {

            showTrackPoints(list);
        }
    }

    public void showTrackPoints(List<MapLatLng> list) {
        // Each call starts a fresh list, so a later response replaces the earlier route instead of
        // extending it.
        trackPoints = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MapLatLng latLng = list.get(i);
            double lat = Double.parseDouble(latLng.getLat());
            double lng = Double.parseDouble(latLng.getLng());
            trackPoints.add(new LatLng(lat, lng));
        }
        llTrack.setVisibility(View.VISIBLE);
        setupTrackPlayback(trackPoints);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // MapView needs the saved state in onCreate to restore what onSaveInstanceState stored
        // into it.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        setTitleText("校车轨迹");
        // The map must exist before the request, since every response handler draws on aMap.
        initMap();
        requestBusPosition();

    }

    private void initMap() {
        // The null check makes repeated calls harmless; the map is fetched and configured once.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle call is forwarded so the MapView's rendering and resources follow the
        // activity.
        mapView.onDestroy();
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

    /**
     * 保存地图当前的状态
     */

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_start, R.id.tv_pause, R.id.tv_stop})
    public void onViewClicked(View view) {
        // Start toggles between moving and idle, pause acts only while moving, and stop rebuilds
        // the route from the beginning.
        switch (view.getId()) {
            case R.id.tv_start: {
                tvPause.setSelected(false);
                tvStop.setSelected(false);


                // From idle the car starts moving and the button shows the started background;
                // from moving it stops and shows the paused background.
                if (playState == STATE_IDLE) {
                    tvStart.setBackground(getDrawable(R.drawable.bus_track_started));
                    smoothMoveMarker.startSmoothMove();
                    playState = STATE_MOVING;
                } else if (playState == STATE_MOVING) {
                    tvStart.setBackground(getDrawable(R.drawable.bus_track_paused));
                    smoothMoveMarker.stopMove();
                    playState = STATE_IDLE;
                }
                stopped = false;
            }
            break;

            case R.id.tv_pause: {
                tvStart.setSelected(false);
                tvStop.setSelected(false);
                // Pausing while idle only clears the selection, as nothing is moving.
                if (playState == STATE_MOVING) {
                    tvPause.setSelected(true);
                    smoothMoveMarker.stopMove();
                    playState = STATE_IDLE;
                } else {
                    tvPause.setSelected(false);
                }
                stopped = false;

            }
            break;

            case R.id.tv_stop: {
                tvStart.setSelected(false);
                tvPause.setSelected(false);

                // playState only ever holds 0 or 1, so this branch runs on every stop tap.
                if (playState == 0 || playState == 1) {
                    tvStop.setSelected(true);
                    tvStart.setBackground(getDrawable(R.drawable.bus_track_start_normal));
                    // Clearing removes the polyline and every marker; the route is then redrawn
                    // with a new marker at its start, resetting playback.
                    aMap.clear();
                    aMap.reloadMap();
                    setupTrackPlayback(trackPoints);
                    // stopped is set after the rebuild, so the listener leaves lastPosition alone
                    // until start or pause is pressed.
                    stopped = true;
                    playState = STATE_IDLE;
                } else {
                    tvStop.setSelected(false);
                }
            }
            break;


        }
    }
}
