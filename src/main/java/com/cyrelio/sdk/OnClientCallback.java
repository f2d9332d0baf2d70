package com.cyrelio.sdk;

/**
 * 传输对象回调接口<br>
 * 用于获取设备状态和超时情况
 *
 */
public interface OnClientCallback {
    
    /**
     * 设备连接状态
     *
     * @param status {1:连接成功，2:断开}
     */
    void onConnectionStateChanged(int status);
    
    //升级进度
    void onProgress(int progress);
    
    /**
     * 卡片操作延迟响应
     *
     * @param delay 延迟
     */
    void onTime(long delay);
}
