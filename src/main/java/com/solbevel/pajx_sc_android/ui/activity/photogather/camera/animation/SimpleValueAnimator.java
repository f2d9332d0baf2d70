/*
 * Contract for an animator that reports progress from 0 to 1 over a chosen duration to a single
 * listener.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather.camera.animation;

public interface SimpleValueAnimator {
    void start(long duration);

    void cancel();

    boolean isRunning();

    void setListener(SimpleValueAnimatorListener listener);
}
