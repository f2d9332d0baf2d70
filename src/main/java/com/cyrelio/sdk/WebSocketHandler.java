/*
 * Runs on the looper passed in and handles two kinds of messages: upgrade download results and the
 * events ClientWebSocket posts. Open sends the login, sets connect state 2 and tells the callback
 * the link is up. Close and error reset the state to 0. Each text frame is decrypted when AES mode
 * is on and then passed to handleServerMessage. The 4097 and 4098 cases do the same as
 * UpgradeHandler.
 */
package com.cyrelio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrelio.sdk.utils.AESSecurity;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;

class WebSocketHandler extends Handler {
    final KaerReadClient client;
    
    public WebSocketHandler(KaerReadClient client, Looper looper) {
        super(looper);
        this.client = client;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4097:
                LogUtils.info("升级文件下载成功 ");
                new UpdateDataTask(client).execute(msg.obj.toString(), String.valueOf(1024));
                break;
            case 4098:
                LogUtils.error("升级文件下载失败 ");
                client.handler.obtainMessage(4100, msg.obj.toString()).sendToTarget();
                break;
            case ClientWebSocket.MSG_OPEN:
                LogUtils.info("websocket open");
                client.resultCode = 2;
                client.sendLogin(client.userName, client.password);
                client.connectState = 2;
                if (client.callback != null) {
                    client.callback.onConnectionStateChanged(1);
                }
                break;
            case ClientWebSocket.MSG_CLOSE:
                client.connectState = 0;
                LogUtils.info("websocket close");
                if (client.callback != null) {
                    client.callback.onConnectionStateChanged(2);
                }
                if (client.handlerThread != null) {
                    // quitSafely still delivers messages that are already due and then stops the
                    // looper, so this handler receives nothing afterwards. Clearing the field
                    // drops the reference to the ended thread.
                    client.handlerThread.quitSafely();
                    client.handlerThread = null;
                }
                break;
            case ClientWebSocket.MSG_ERROR:
                client.connectState = 0;
                // An error reports a result built from IDCardItem(3) but does not call
                // onConnectionStateChanged.
                client.returnResult(new IDCardItem(3));
                break;
            case ClientWebSocket.MSG_MESSAGE:
                String jsonString = msg.obj.toString();
                try {
                    // 6891 表示 AES 加密通信
                    if (client.encryptMode == 6891) {
                        jsonString = AESSecurity.decryptAes(jsonString, client.aesKey);
                    }
                    // A null result from decryption drops the frame silently, and an IOException
                    // below drops it too.
                    if (jsonString == null) {
                        break;
                    }
                    LogUtils.info("收到数据");
                    client.handleServerMessage(jsonString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
