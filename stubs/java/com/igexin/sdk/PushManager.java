/*
 * Stand-in for Getui's PushManager (com.igexin.sdk, not served by any registry): the app's
 * handle on the push service. There is no push server here: it keeps the services the app
 * registers, gives the intent service a client id, and starts it with each message that the
 * stand-in push sender (the start console, a test) delivers, as the push service does.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push connection with the app's subclass of PushService. */
    public <T extends Service> void initialize(Context context, Class<T> userPushService) {
        this.context = context.getApplicationContext();
        this.pushService = userPushService;
    }

    /** The service that receives the push events; it learns this device's client id at once. */
    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentService) {
        this.context = context.getApplicationContext();
        this.intentService = userIntentService;
        this.context.startService(new Intent(this.context, userIntentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** The stand-in push sender's hand-off: a pass-through message for this device arrived. */
    public void deliver(byte[] payload) {
        // without a started push connection and a registered intent service nothing arrives
        if (pushService != null && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        }
    }
}
