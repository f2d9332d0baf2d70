/*
 * Implements the animator contract on top of the platform ValueAnimator, running from 0 to 1. The
 * object registers itself as both the lifecycle listener and the update listener on that animator.
 * It then relays each event to the current listener: start goes to onStart, each frame's animated
 * fraction goes to onProgress, and both end and cancel go to onEnd. A no-op listener is installed
 * by default, so the relays never need a null check.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather.camera.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ValueAnimatorV14 implements SimpleValueAnimator, Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {
    private static final int DEFAULT_DURATION_MS = 150;

    private ValueAnimator animator = null;
    private SimpleValueAnimatorListener listener = new SimpleValueAnimatorListener() {
        @Override
        public void onEnd() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float percent) {

        }
    };

    public ValueAnimatorV14(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public void start(long duration) {
        // A negative duration selects the 150 ms default, while zero is passed through unchanged.
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(DEFAULT_DURATION_MS);
        }
        animator.start();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        // Uses isStarted, which becomes true as soon as start() is called, even before the first
        // frame.
        return animator.isStarted();
    }

    @Override
    public void setListener(SimpleValueAnimatorListener listener) {
        // A null listener is ignored, so the previous one stays in place (initially the no-op).
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        listener.onEnd();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        listener.onStart();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction is the interpolated fraction, so the interpolator given to the
        // constructor already shapes the reported progress.
        listener.onProgress(animation.getAnimatedFraction());
    }
}
