package com.cyrelio.sdk;

public interface OnDataReceivedListener {
    /**
     * Callbacks for each stage of incoming device data, from raw bytes to a parsed packet.
     */
    void onPacketReceived(byte[] data);
    
    void onPacketParsed(byte[] data);
    
    void onRawDataReceived(byte[] data);
    
    void onCardDataReceived(byte[] data);
    
    void onAuxDataReceived(byte[] data);
}
