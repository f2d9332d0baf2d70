/*
 * Receives the USB detach broadcast registered in OtgReadClient.connectDevice and tears the USB
 * connection down through disconnect2.
 */
package com.cyrelio.sdk.otg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UsbDetachReceiver extends BroadcastReceiver {

    final  OtgReadClient owner;

    UsbDetachReceiver(OtgReadClient owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.disconnect2();

    }
}
