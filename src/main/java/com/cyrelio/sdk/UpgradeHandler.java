/*
 * Runs on the looper of the thread that creates it. Message 4097 starts an UpdateDataTask for the
 * path in obj with 1024 as the size argument. Message 4098 forwards the failure text to
 * client.handler as message 4100.
 */
package com.cyrelio.sdk;

import android.os.Handler;
import android.os.Message;

import com.cyrelio.sdk.utils.LogUtils;

class UpgradeHandler extends Handler {
    final KaerReadClient client;
    
    UpgradeHandler(KaerReadClient client) {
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
        }
    }
}
