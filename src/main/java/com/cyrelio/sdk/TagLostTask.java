/*
 * When run, logs a lost ID card tag and reports result code 209 with no data through onReadResult.
 */
package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

class TagLostTask implements Runnable {
    final KaerReadClient client;
    
    TagLostTask(KaerReadClient client) {
        this.client = client;
    }
    
    @Override
    public void run() {
        LogUtils.warn("idcard tag lost");
        client.onReadResult(209, null);
    }
}
