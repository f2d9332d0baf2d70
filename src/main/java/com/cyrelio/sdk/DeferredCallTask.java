/*
 * Defers a socket connection: when run, it passes the text given at construction to the client's
 * connectSocket.
 */
package com.cyrelio.sdk;

class DeferredCallTask implements Runnable {
    
    final KaerReadClient client;
    final String text;
    
    DeferredCallTask(KaerReadClient client, String data) {
        this.client = client;
        this.text = data;
    }
    
    @Override
    public void run() {
        client.connectSocket(text);
    }
}
