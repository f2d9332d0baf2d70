package com.solbevel.pajx_sc_android.service;

/**
 * 继承个推 PushService 的推送服务
 */

public class PushService extends com.igexin.sdk.PushService {
}
