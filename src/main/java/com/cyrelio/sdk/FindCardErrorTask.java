/*
 * When run, logs a card-search failure and reports result code 128 with no data through the
 * client's onReadResult.
 */
package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

class FindCardErrorTask implements Runnable {
    final KaerReadClient client;
    
    FindCardErrorTask(KaerReadClient client) {
        this.client = client;
    }
    
    @Override
    public void run() {
        LogUtils.warn("selR findCardError");
        client.onReadResult(128, null);
    }
}
