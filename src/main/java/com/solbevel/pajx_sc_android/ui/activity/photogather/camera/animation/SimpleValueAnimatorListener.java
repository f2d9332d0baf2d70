/*
 * Callbacks an animator makes when it starts, on each progress step, and when it ends.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather.camera.animation;

public interface SimpleValueAnimatorListener {
    void onProgress(float percent);

    void onStart();

    void onEnd();
}
