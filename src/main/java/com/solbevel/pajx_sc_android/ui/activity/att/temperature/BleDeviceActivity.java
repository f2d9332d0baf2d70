/*
 * Lets the user pick a Bluetooth device whose name starts with "KT" and hands it back to the
 * calling screen. On start it configures BleManager, builds the list, asks to switch Bluetooth on,
 * and then starts a scan. Below Android M the scan starts at once; from M on, permissions must be
 * granted first. Bonded devices and scan hits share one devices list, which backs the adapter,
 * while deviceNames keeps each name only once. Tapping a row returns the chosen BluetoothDevice
 * with result code 300 and finishes. Pulling down the list scans again.
 */
package com.solbevel.pajx_sc_android.ui.activity.att.temperature;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.temperature.BleDeviceAdapter;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class BleDeviceActivity extends BaseActivity implements XRecyclerView.LoadingListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    private BleDeviceAdapter deviceAdapter;
    /**
     * Backs deviceAdapter directly, so any change here shows up after notifyDataSetChanged; it is
     * cleared only together with deviceNames in loadBondedDevices.
     */
    private List<BleDevice> devices = new ArrayList<>();
    /**
     * Parallel list of names already in devices, used to skip a second entry for the same name
     * from the bonded set or a scan.
     */
    private List<String> deviceNames = new ArrayList<>();
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Matched in onActivityResult when the location settings screen opened from
     * onPermissionsDenied returns.
     */
    private static final int SETTINGS_REQUEST_CODE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_device;
    }

    @Override
    protected void initData() {
        setTitleText("选择设备");
        // BleManager is configured before checkPermission, because checkPermission may call
        // startScan at once, and the list is built first because the scan callback notifies
        // deviceAdapter.
        initBleManager();
        initRecyclerView();
        checkPermission();
    }

    private void requestBlePermissions() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
        // When everything is already granted, the scan starts here; otherwise the outcome comes
        // back via onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startScan();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, PERMISSION_REQUEST_CODE, perms).setRationale("获取地理位置信息,用于蓝牙连接").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());

        }
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off, which makes onPermissionsDenied show the
        // settings dialog.
        return locationManager != null
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void checkPermission() {
        //确保蓝牙打开
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            // Bluetooth is switched on without a prompt, and the toast is shown right after the
            // call.
            bluetoothAdapter.enable();
            UIUtil.showToast("蓝牙已开启");
        }

        // Runtime permissions exist only from Android M, so older versions go straight to
        // scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestBlePermissions();
        } else {
            startScan();
        }
    }

    private void initBleManager() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .f(15000)
                .b();
        BleManager.w().I(scanRuleConfig);
        BleManager.w().l(true).g0(1, 5000).b0(20000).e0(5000);
        BleManager.w().H(getApplication());
    }


    private void initRecyclerView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //禁用上拉刷新
        xRecyclerView.setLoadingMoreEnabled(false);
        // Pull-down refresh calls onRefresh, which rescans; load-more stays disabled, so
        // onLoadMore is left empty.
        xRecyclerView.setLoadingListener(this);
        deviceAdapter = new BleDeviceAdapter(activityContext, R.layout.ble_device_item, devices);
        xRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int postion) {
                try {

                    BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                    BluetoothAdapter adapter = bluetoothManager.getAdapter();

                    LogUtils.log("adapter == null " + (adapter == null));
                    if (adapter != null) {

                        // The stored "MAC" value is emptied before the new choice is handed back.
                        SharePreferencesUtil.getInstance().putString2("MAC", "");

                        // getRemoteDevice throws IllegalArgumentException for a malformed address;
                        // the catch below only prints it, so the screen stays open.
                        BluetoothDevice device = adapter.getRemoteDevice(devices.get(postion).c());

                        Intent intent = new Intent();
                        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                        // The caller must check result code 300 and read the device from
                        // EXTRA_DEVICE.
                        setResult(300, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setOnLongClickListener(View view, int postion) {

            }
        });

    }

    @Override
    public void onRefresh() {
        // tvStatus stays hidden while scanning and is shown again in the callback's d.
        tvStatus.setVisibility(View.GONE);
        startScan();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startScan();
    }

    private void loadBondedDevices() {
        // Clearing both lists drops earlier scan entries; only bonded devices with a non-empty
        // name starting with "KT" and not yet listed are added back.
        devices.clear();
        deviceNames.clear();
        Set<BluetoothDevice> deviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (deviceSet.size() > 0) {  //存在已配对设备
            for (BluetoothDevice device : deviceSet) {
                if (!TextUtils.isEmpty(device.getName())) {
                    if (!deviceNames.contains(device.getName()) && device.getName().startsWith("KT")) {
                        devices.add(new BleDevice(device));
                        deviceAdapter.notifyDataSetChanged();
                        deviceNames.add(device.getName());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is rebuilt from bonded devices each
        // time.
        loadBondedDevices();
    }

    /**
     * Called on denial; only when GPS is off is a dialog shown pointing to location settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        UIUtil.showToast("权限被拒绝");
        if (!isGpsEnabled()) {
            CircleCornerDialog circleCornerDialog = new CircleCornerDialog(activityContext);
            circleCornerDialog.setTitle("权限提醒");
            circleCornerDialog.setMessage("需要读取地理位置信息及打开GPS定位，否则无法使用蓝牙");
            circleCornerDialog.setConfirmText("设置");
            circleCornerDialog.setConfirmTextColor(Color.parseColor("#219BFF"));
            circleCornerDialog.setConfirmListener((sDialog) -> {
                // The result comes back to onActivityResult under SETTINGS_REQUEST_CODE.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_REQUEST_CODE);
                circleCornerDialog.dismiss();
            });
            circleCornerDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // A scan is started only if GPS was actually switched on in settings; otherwise
            // nothing happens.
            if (isGpsEnabled()) {
                startScan();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BleManager.w() != null) {
            BleManager.w().j();

            BleManager.w().a();
            BleManager.w().g();
        }
    }

    private void startScan() {
        // Only c and d do work: c collects matching devices without refreshing the view, and d
        // refreshes the list once, shows tvStatus and ends the pull-down indicator.
        BleManager.w().Z(new BleScanCallback() {
            @Override
            public void a(BleDevice bleDevice) {

            }

            @Override
            public void b(boolean b) {

            }

            @Override
            public void c(BleDevice bleDevice) {
                // A device is kept only when d() is non-empty and starts with "KT".
                if (!TextUtils.isEmpty(bleDevice.d())) {
                    if (bleDevice.d().startsWith("KT")) {
                        LogUtils.log("bleDevice====" + bleDevice.d());
                        // The name check stops a bonded device, or one reported more than once,
                        // from appearing twice.
                        if (!deviceNames.contains(bleDevice.d())) {
                            devices.add(bleDevice);
                            deviceNames.add(bleDevice.d());
                        }
                    }
                }
                super.c(bleDevice);
            }

            @Override
            public void d(List<BleDevice> list) {
                // devices also holds bonded entries, so the toast appears only when no bonded or
                // scanned "KT" device exists.
                if (devices.size() == 0) {
                    UIUtil.showToast("未发现设备，请下拉重试");
                }
                deviceAdapter.notifyDataSetChanged();
                tvStatus.setVisibility(View.VISIBLE);
                xRecyclerView.refreshComplete();
            }
        });
    }
}
