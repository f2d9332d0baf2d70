/*
 * Connects an RFCOMM Bluetooth socket to one device off the main thread and reports it to a
 * listener. doInBackground builds and connects the socket, yielding null on any failure, and
 * onPostExecute passes that result to deliverSocket.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Build;

import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.UUID;

public class BtConnectTask  extends AsyncTask<Void, Void, BluetoothSocket> {

    /**
     * btsocket 回调响应
     */
    private IBtConnectListener listener;
    //已链接的设备
    private BluetoothDevice device;
    private BluetoothSocket socket;
    /**
     * API level parsed from the Build.VERSION.SDK string; it selects the socket variant.
     */
    private int sdkVersion;
    public BtConnectTask(IBtConnectListener callback, BluetoothDevice device) {
        this.listener = callback;
        this.device = device;
        this.sdkVersion = Integer.valueOf( Build.VERSION.SDK);
    }

    @Override
    protected BluetoothSocket doInBackground(Void... params) {
        try {
            if (sdkVersion <= 10) {
                // Both branches use the standard Serial Port Profile UUID; API 10 and lower get
                // the authenticated socket.
                socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            } else {
                socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            }
            // Blocks until connected; on failure the half-made socket is closed and null returned,
            // so the listener sees failure.
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                LogUtils.warn("bt socket 关闭失败!");
            }
            socket = null;
            LogUtils.warn("bt socket 连接失败!");
        }
        return socket;
    }

    @Override
    protected void onPostExecute(BluetoothSocket btSocket) {
        deliverSocket(btSocket);
    }

    /**
     * 传送出socket
     *
     * @param btSocket
     */
    protected void deliverSocket(BluetoothSocket btSocket) {
        // With no listener the socket, connected or not, is dropped.
        if (listener != null) {
            listener.onSocketChanged(btSocket);
        }
    }

}
