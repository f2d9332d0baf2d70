/*
 * Callback that hands over a new Bluetooth socket, or null when the link is lost.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothSocket;

public interface IBtConnectListener {
    void onSocketChanged(BluetoothSocket socket);
}
