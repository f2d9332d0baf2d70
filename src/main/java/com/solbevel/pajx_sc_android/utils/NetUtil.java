/*
 * Reports whether the device has a connected network and whether that network is Wi-Fi. Both
 * checks read the active network through the application context.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solbevel.pajx_sc_android.BaseApp;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, or no active network, yields null. Both callers treat
        // null as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否为WiFi
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetwork();
        // Mobile data or any other connected type returns false, as does a disconnected Wi-Fi
        // network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
