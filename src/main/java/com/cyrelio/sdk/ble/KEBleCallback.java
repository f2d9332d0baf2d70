package com.cyrelio.sdk.ble;

/**
 * 蓝牙读卡器连接状态回调，由 {@link BleReadClient#setBleCallback} 注册；回调在蓝牙线程上执行。
 */
public interface KEBleCallback {

    /**
     * 连接状态变化
     *
     * @param state {@link com.cyrelio.sdk.bt.BLESTATE}: 0 已断开, 2 已连接
     */
    void onConnectStateChanged(int state);

    /**
     * 读卡器上报失败
     *
     * @param responseErr 上报帧里的状态字节（0x90 以外的值）
     */
    void onResponseError(int responseErr);
}
