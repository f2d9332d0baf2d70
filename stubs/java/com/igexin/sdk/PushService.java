/*
 * Stand-in for Getui's PushService (com.igexin.sdk, not served by any registry):
 * the push connection service. There is no push server here, so it keeps no connection and stops
 * at once.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
