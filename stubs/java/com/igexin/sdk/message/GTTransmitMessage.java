/*
 * Stand-in for Getui's GTTransmitMessage (com.igexin.sdk, not served by any registry):
 * a pass-through push message carrying the app's own payload.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    /** The message body as sent by the app's server. */
    public byte[] getPayload() {
        return payload;
    }
}
