/*
 * Loops while the client holds a USB connection, sending 64 zero bytes on the OUT endpoint about
 * every two seconds and logging the transfer count; while busy is set it only sleeps three seconds
 * per turn.
 */
package com.cyrelio.sdk.otg;

import com.cyrelio.sdk.utils.LogUtils;

class KeepAliveThread extends Thread {

    final OtgReadClient owner;

    KeepAliveThread(OtgReadClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        while (owner.connection != null) {
            try {
                if (owner.busy) {
                    Thread.sleep(3000);
                    continue;
                }
                LogUtils.info("维护线程 " +
                        owner.connection.bulkTransfer(owner.outEndpoint, new byte[64], 64, 1000));
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
