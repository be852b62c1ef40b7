/*
 * Drives an animation from a timer instead of the platform animator. start records the start time
 * and runs frameTask on a new single-thread executor about every 33 ms. Each run turns the elapsed
 * time into a ratio, passes it through the interpolator, caps it at 1 and reports it through
 * onUpdate. Once the elapsed time passes the duration, it calls onEnd and shuts the executor down.
 * onUpdate and the normal onEnd run on the executor thread, not on the caller's thread.
 */
package com.velnevio.customframing.simplecropview.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Animation controller which dose not depend on android version.
 */
public class ScheduledAnimationController implements AnimationController {

    /**
     * 1000 / 30 = 33.33, rounded to 33 ms, which is about 30 frames per second.
     */
    private static final int FRAME_INTERVAL_MS = Math.round(1000f / 30f);

    long startTime;

    ScheduledExecutorService executor;
    boolean running;
    long duration;
    private Interpolator interpolator;

    /**
     * A no-op listener, so callbacks made before setListener need no null checks.
     */
    private AnimationListener listener = new AnimationListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onUpdate(float value) {

        }

        @Override
        public void onEnd() {

        }
    };

    public ScheduledAnimationController(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void start(long duration) {
        // A negative duration falls back to 150 ms; zero is kept.
        if (duration >= 0) {
            this.duration = duration;
        } else {
            this.duration = 150;
        }

        listener.onStart();

        startTime = SystemClock.uptimeMillis();
        // Each start creates its own executor and shuts down the previous one. Otherwise only the
        // end of frameTask or cancel shuts it down.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(frameTask, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long deltaTime = now - startTime;
            // Example with duration 150: frames at 0, 33, 66, 99 and 132 ms report ratios up to
            // 0.88, and the frame at 165 ms ends the animation, so onUpdate may never receive
            // exactly 1.
            if (deltaTime > duration) {
                running = false;
                listener.onEnd();
                executor.shutdown();
                return;
            }

            float ratio = (float) deltaTime / (float) duration;
            float interpolatedRatio = interpolator.getInterpolation(ratio);
            // Caps interpolators that overshoot above 1, such as an overshoot interpolator.
            interpolatedRatio = Math.min(interpolatedRatio, 1.0f);
            listener.onUpdate(interpolatedRatio);
        }
    };

    @Override
    public void cancel() {
        // Stops further frames and calls onEnd on the caller's thread.
        executor.shutdown();
        listener.onEnd();
    }

    @Override
    public void setListener(AnimationListener l) {
        if (l != null) {
            listener = l;
        }
    }
}
