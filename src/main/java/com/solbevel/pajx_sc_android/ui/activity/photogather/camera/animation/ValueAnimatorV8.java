/*
 * Provides the same 0-to-1 progress contract, but drives it with a single-thread scheduled
 * executor instead of the platform animator. start records the uptime at which the run begins,
 * replaces any previous executor, and schedules frameTask at a fixed 33 ms rate. Each run of
 * frameTask computes the elapsed time, feeds the linear ratio through the interpolator and reports
 * the result. Once the elapsed time exceeds the duration, it clears running, reports onEnd and
 * shuts the executor down. Progress callbacks and this natural end therefore run on the executor
 * thread, while onStart runs on the caller's thread.
 */
package com.solbevel.pajx_sc_android.ui.activity.photogather.camera.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ValueAnimatorV8 implements SimpleValueAnimator {
    private static final int DEFAULT_DURATION_MS = 150;
    private static final int DEFAULT_FRAME_COUNT = 30;
    /**
     * Rounds 1000 / 30 = 33.33 to a 33 ms frame period, which gives about 30 reports per second.
     */
    private static final int FRAME_INTERVAL_MS = Math.round(1000f / DEFAULT_FRAME_COUNT);
    /**
     * State shared between start, cancel and frameTask; a fresh executor is created on every
     * start.
     */
    ScheduledExecutorService executor;
    long startTime;
    boolean running = false;
    long duration;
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
    private Interpolator interpolator;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long time = now - startTime;
            // The comparison is strictly greater, so a tick landing exactly on the duration still
            // reports progress for ratio 1.
            if (time > duration) {
                running = false;
                listener.onEnd();
                executor.shutdown();
                return;
            }
            // Example: 75 ms into a 150 ms run gives 0.5 before interpolation.
            float elapsedRatio = interpolator.getInterpolation((float) time / duration);
            // min clamps interpolators that overshoot above 1; values below 0 pass through
            // unchanged.
            listener.onProgress(Math.min(elapsedRatio, 1));
        }
    };

    public ValueAnimatorV8(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void cancel() {
        running = false;
        if (executor != null) {
            executor.shutdown();
        }
        // Here onEnd is reported on the thread that calls cancel, not on the executor thread.
        listener.onEnd();
    }

    @Override
    public void setListener(SimpleValueAnimatorListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start(long duration) {
        if (duration >= 0) {
            this.duration = duration;
        } else {
            this.duration = DEFAULT_DURATION_MS;
        }
        running = true;
        // onStart fires before startTime is recorded and before the first frame is scheduled.
        listener.onStart();
        startTime = SystemClock.uptimeMillis();
        // Shutting down the old executor keeps a previous run's periodic frames from continuing
        // after a restart.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(frameTask, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }
}
