/*
 * While selecting is true and a USB connection exists, writes 64 zero bytes to the reader; once
 * selecting is false it unschedules itself through cancelKeepAlive.
 */
package com.cyrelio.sdk.otg;

class KeepAliveTask implements Runnable {

    final OtgReadClient owner;

    KeepAliveTask(OtgReadClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.selecting) {
            try {
                if (owner.connection != null) {
                    owner.writeBytes(new byte[64]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            owner.cancelKeepAlive();
        }
    }
}
