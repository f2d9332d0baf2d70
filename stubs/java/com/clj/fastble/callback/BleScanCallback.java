/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble, not served by any registry):
 * told how a scan started by BleManager goes.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** Every scan result, repeats included. */
    public abstract void a(BleDevice bleDevice);

    /** The scan started (true) or could not start (false; d follows with an empty list). */
    public abstract void b(boolean success);

    /** A device seen for the first time in this scan. */
    public void c(BleDevice bleDevice) {
    }

    /** The scan ended; all devices it found, each once. */
    public abstract void d(List<BleDevice> scanResultList);
}
