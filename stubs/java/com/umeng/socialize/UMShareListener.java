/*
 * Stand-in for UMeng Share's UMShareListener (com.umeng.socialize, not served by any registry):
 * told how a share goes.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    /** The share to platform started. */
    void onStart(SHARE_MEDIA platform);

    /** The share was handed over. */
    void onResult(SHARE_MEDIA platform);

    /** The share failed with t. */
    void onError(SHARE_MEDIA platform, Throwable t);

    /** The user cancelled the share. */
    void onCancel(SHARE_MEDIA platform);
}
