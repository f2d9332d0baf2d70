/*
 * Turns WebSocket callbacks into Android Handler messages. Each open, close, error or text event
 * becomes a Message posted to the handler given at construction, so the handling code runs on that
 * handler's thread and not on the socket's. applyTrustManagers swaps in a TLS socket factory built
 * from the given trust managers.
 */
package com.cyrelio.sdk;

import android.os.Handler;

import java.net.URI;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.java_websocket.client.DefaultSSLWebSocketClientFactory;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * @description: the WebSocket client
 */
public class ClientWebSocket extends WebSocketClient {
    
    /**
     * handler msg
     */
    public static final int MSG_OPEN = 0x20;
    public static final int MSG_CLOSE = 0x21;
    public static final int MSG_ERROR = 0x22;
    public static final int MSG_MESSAGE = 0x23;
    
    /**
     * Must not be null, since every callback posts to it. Open and close messages carry no
     * payload; error and message events carry the exception or the text in obj.
     */
    private Handler handler;
    
    public ClientWebSocket(URI serverUri, Handler handler) {
        super(serverUri);
        this.handler = handler;
    }
    
    @Override
    public void onClose(int code, String reason, boolean remote) {
        handler.obtainMessage(MSG_CLOSE).sendToTarget();
    }
    
    @Override
    public void onError(Exception ex) {
        handler.obtainMessage(MSG_ERROR, ex).sendToTarget();
    }
    
    @Override
    public void onMessage(String message) {
        handler.obtainMessage(MSG_MESSAGE, message).sendToTarget();
    }
    
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        handler.obtainMessage(MSG_OPEN).sendToTarget();
    }
    
    public void applyTrustManagers(TrustManager[] tm) {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tm, new SecureRandom());
            // If getInstance or init throws, the exception is only printed and the socket keeps
            // its previous factory.
            setWebSocketFactory(new DefaultSSLWebSocketClientFactory(sc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
