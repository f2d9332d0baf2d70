/*
 * Stand-in for UMeng Share's WXCallbackActivity (com.umeng.socialize, not served by any registry):
 * the page WeChat returns to after a share. No WeChat SDK is here, so it has nothing to hand on
 * and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
