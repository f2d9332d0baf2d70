/*
 * Keeps an NFC-B tag alive between reads. While the client's polling flag is set, each run closes
 * and reconnects the tag, then reposts itself 60 ms later if the tag reports connected. It ends
 * the read with code 209 if there is no tag or reconnecting throws. Once the flag is cleared, the
 * next run cancels pending runs instead.
 */
package com.cyrelio.sdk.nfc;

import com.cyrelio.sdk.utils.LogUtils;

class TagReconnectTask implements Runnable {

    final NfcReadClient client;

    TagReconnectTask(NfcReadClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.pollingActive) {
            try {
                if (client.tag != null) {
                    client.tag.close();
                    client.tag.connect();
                    LogUtils.error("tagReconnect");
                    if (client.tag.isConnected()) {
                        client.getHandler().postDelayed(client.reconnectTask, 60L);
                    }
                } else {
                    client.onReadResult(209, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                client.onReadResult(209, null);
            }
        } else {
            client.stopReading();
        }
    }
}
