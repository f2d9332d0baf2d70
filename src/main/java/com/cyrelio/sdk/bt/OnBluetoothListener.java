/*
 * Link callbacks: onConnectStateChanged receives true after connecting and false after
 * disconnecting, plus onReady.
 */
package com.cyrelio.sdk.bt;

public interface OnBluetoothListener {
    void onConnectStateChanged(boolean state);

    void onReady();
}
