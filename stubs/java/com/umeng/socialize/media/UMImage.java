/*
 * Stand-in for UMeng Share's UMImage (com.umeng.socialize, not served by any registry):
 * a share thumbnail, from a drawable resource or an image URL.
 */
package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Unlike UMeng, nothing loads this image.
 */
public class UMImage {
    private final int resId;
    private final String url;

    /** A thumbnail from a drawable/mipmap resource. */
    public UMImage(Activity activity, int resId) {
        this.resId = resId;
        this.url = null;
    }

    /** A thumbnail from an image URL. */
    public UMImage(Activity activity, String url) {
        this.resId = 0;
        this.url = url;
    }
}
