package com.cyrelio.sdk;

public interface OnDataReceivedListener {
    /**
     * Reports the reader pushes by itself; each gets the payload after the status byte.
     */
    void onCardNumberReceived(byte[] data);
    
    void onTemperatureReceived(byte[] data);
    
    void onQrCodeReceived(byte[] data);
    
    void onTemperatureQrCodeReceived(byte[] data);
    
    void onTemperatureCardReceived(byte[] data);
}
