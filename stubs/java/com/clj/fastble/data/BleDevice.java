/*
 * Stand-in for FastBle's BleDevice (com.clj.fastble, not served by any registry):
 * a Bluetooth device found by a scan or already bonded.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    /** The device's MAC address. */
    public String c() {
        return device.getAddress();
    }

    /** The device's name (null when it broadcasts none). */
    public String d() {
        return device.getName();
    }
}
