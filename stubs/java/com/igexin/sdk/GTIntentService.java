/*
 * Stand-in for Getui's GTIntentService (com.igexin.sdk, not served by any registry):
 * the service that hands push events to the app. Without a push server, events arrive as start
 * intents from the PushManager stand-in: EXTRA_PAYLOAD (byte[]) is a pass-through message,
 * EXTRA_CLIENT_ID a client id.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    /** Start-intent extra (byte[]): a pass-through message for onReceiveMessageData. */
    public static final String EXTRA_PAYLOAD = "payload";
    /** Start-intent extra (String): the client id for onReceiveClientId. */
    public static final String EXTRA_CLIENT_ID = "clientid";

    public GTIntentService() {
    }

    /** The push process id. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** A pass-through message arrived. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** This device's push client id. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** The push connection went on or off line. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** Result of a command sent to the push service. */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** A notification shown by the push service arrived. */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    /** A notification shown by the push service was tapped. */
    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public void onCreate() {
        super.onCreate();
        onReceiveServicePid(this, Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
