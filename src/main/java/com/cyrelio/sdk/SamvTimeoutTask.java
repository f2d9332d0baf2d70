/*
 * When run, logs that bindSAMV got no response and reports result code 106 with no data through
 * onReadResult.
 */
package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

class SamvTimeoutTask implements Runnable {
    final KaerReadClient client;
    
    SamvTimeoutTask(KaerReadClient client) {
        this.client = client;
    }
    
    @Override
    public void run() {
        LogUtils.warn("bindSAMV no response");
        client.onReadResult(106, null);
    }
}
