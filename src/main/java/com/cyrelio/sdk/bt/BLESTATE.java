/*
 * Integer codes for the Bluetooth link state: idle, connecting, connected.
 */
package com.cyrelio.sdk.bt;

public class BLESTATE {
    public final static int STATE_IDLE=0x00;
    /**
     * 当前蓝牙正在连接
     */
    public final static int STATE_CONNECTING=0x01;
    /**
     * 当前蓝牙设备已经连接
     */
    public final static int STATE_CONNECTED=0x02;


}
