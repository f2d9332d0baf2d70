/*
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served by any registry):
 * BLE scanning through the platform's BluetoothLeScanner (on a test host, Robolectric's shadow,
 * whose results a test can deliver), reported through BleScanCallback. It makes no connections.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {
    private static final String TAG = "BleManager";
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().b();
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int operateTimeout;
    private long connectOverTime;
    private BluetoothLeScanner scanner;
    private ScanCallback leScanCallback;
    private BleScanCallback scanCallback;
    private final List<BleDevice> foundDevices = new ArrayList<>();
    private final Runnable finishScan = this::finishScan;

    /** The single manager. */
    public static BleManager w() {
        return INSTANCE;
    }

    /** Keeps the application context the manager works in. */
    public void H(Application application) {
        context = application;
    }

    /** Sets the rules of later scans. */
    public void I(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    /** Turns logging of scan events on or off. */
    public BleManager l(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** Reconnect attempts and the pause between them in ms (kept; no connections are made here). */
    public BleManager g0(int count, long intervalMillis) {
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    /** Time-out of a read/write operation in ms (kept; no connections are made here). */
    public BleManager b0(int timeoutMillis) {
        operateTimeout = timeoutMillis;
        return this;
    }

    /** Time-out of a connect in ms (kept; no connections are made here). */
    public BleManager e0(long timeoutMillis) {
        connectOverTime = timeoutMillis;
        return this;
    }

    /** Scans for the configured time, reporting results to callback; a running scan is stopped first. */
    public void Z(BleScanCallback callback) {
        // This stops a running scan and starts the new one. FastBle instead refuses the new scan
        // while one is running, reporting a failed start.
        j();
        scanCallback = callback;
        foundDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onDevice(result.getDevice());
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onDevice(result.getDevice());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                finishScan();
            }
        };
        boolean started = false;
        if (scanner != null) {
            try {
                scanner.startScan(leScanCallback);
                started = true;
            } catch (SecurityException e) {
                log("scan not allowed: " + e);
            }
        }
        if (!started) {
            // no radio, Bluetooth off or no scan permission: the scan ends at once with nothing found
            scanner = null;
            callback.b(false);
            // This also sends the callback an empty finished list. FastBle only reports the failed
            // start when Bluetooth is off.
            finishScan();
            return;
        }
        log("scan started");
        callback.b(true);
        handler.postDelayed(finishScan, scanRuleConfig.getScanTimeOut());
    }

    private void onDevice(BluetoothDevice device) {
        if (scanCallback == null) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device);
        scanCallback.a(bleDevice);
        for (BleDevice found : foundDevices) {
            if (found.c().equals(bleDevice.c())) {
                return;
            }
        }
        foundDevices.add(bleDevice);
        log("found " + bleDevice.c() + " " + bleDevice.d());
        scanCallback.c(bleDevice);
    }

    /** Ends the scan and reports what it found. */
    private void finishScan() {
        BleScanCallback callback = scanCallback;
        stopScanner();
        if (callback != null) {
            log("scan finished: " + foundDevices.size());
            callback.d(new ArrayList<>(foundDevices));
        }
    }

    private void stopScanner() {
        handler.removeCallbacks(finishScan);
        if (scanner != null) {
            try {
                scanner.stopScan(leScanCallback);
            } catch (RuntimeException e) {
                log("scan not stopped: " + e);
            }
        }
        scanner = null;
        scanCallback = null;
    }

    /** Stops a running scan without reporting it. */
    public void j() {
        stopScanner();
    }

    /** Disconnects every connected device (this stand-in connects none, so there is nothing to close). */
    public void a() {
        log("disconnect all");
    }

    /** Releases the manager: stops scanning and lets go of the context. */
    public void g() {
        stopScanner();
        context = null;
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
