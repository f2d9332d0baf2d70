package com.solbevel.pajx_sc_android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信回调
public class WXEntryActivity extends WXCallbackActivity {
}
