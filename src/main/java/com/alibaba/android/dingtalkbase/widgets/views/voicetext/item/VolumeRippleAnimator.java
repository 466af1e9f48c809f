/*
 * Smooths volume changes for a view: callers set a target, a single-thread scheduler ticks about
 * every DURATION_MS, and each tick posts to the view's thread to animate the current volume toward
 * the target. Each animation frame writes volume and reports it to the listener as an int.
 * startPolling begins ticking, creating a new scheduler if reset shut the old one down; reset
 * stops the ticks and the animation and reports volume 0.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext.item;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ExperimentalApi2;
import androidx.annotation.FloatRange;
import android.annotation.NonNull;
import androidx.annotation.IntRange;
import android.annotation.Nullable;

public class VolumeRippleAnimator {

    public static final int DURATION_MS = 300;
    @Nullable
    public ValueAnimator animator;
    /**
     * 监听器
     */
    public VolumeListener listener;
    public View view;
    public Interpolator interpolator;
    /**
     * Stores each animated value as the current volume, so a later animation starts from where
     * this one stopped.
     */
    public ValueAnimator.AnimatorUpdateListener animationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            volume = (float) animation.getAnimatedValue();
            notifyVolumeListener();
        }
    };
    public ScheduledFuture tickFuture;
    /**
     * 可以延时启动和周期性执行的单线程线程池
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * 当前音量
     */
    @FloatRange(from = 0.0, to = 100.0)
    public float volume;
    /**
     * The scheduler thread only posts; the animator is created and started on the view's thread.
     */
    public Runnable pollTask = new TimerTask() {
        @Override
        public void run() {
            view.post(new Runnable() {
                @Override
                public void run() {
                    animateToTarget();
                }
            });
        }
    };
    public float targetVolume;

    public VolumeRippleAnimator(@NonNull View view) {
        super();
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Cancelling first leaves one animator running at a time; starting from volume keeps it
     * continuous, e.g. volume 20 with target 80 animates 20 to 80 over 300 ms.
     */
    @ExperimentalApi2
    public final void animateToTarget() {
        // Cancel animation if active
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        animator = ValueAnimator.ofFloat(volume, targetVolume);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animationListener);
        animator.start();
    }

    public final void notifyVolumeListener() {
        if (listener != null) {
            // The cast truncates, so 42.9 is reported as 42.
            listener.onVolumeChanged((int) volume);
        }
    }

    public void setVolumeListener(VolumeListener listener) {
        this.listener = listener;
    }

    public void setTargetVolume(@IntRange(from = 0, to = 100) int target) {
        targetVolume = target;
    }

    public void startPolling() {
        if (tickFuture != null) {
            tickFuture.cancel(false);
        }
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // No initial delay, then one tick each DURATION_MS after the previous one ends, matching
        // the animation length; any earlier schedule was cancelled above.
        tickFuture = scheduler.scheduleWithFixedDelay(pollTask, 0, DURATION_MS, TimeUnit.MILLISECONDS);
    }

    public void reset() {
        if (tickFuture != null) {
            // cancel(false) does not interrupt a tick that is running, and shutdown stops later
            // ones.
            tickFuture.cancel(false);
        }
        scheduler.shutdown();
        if (animator != null) {
            animator.cancel();
        }
        // Setting volume to 0 and notifying makes the listener's view shrink its level at once,
        // and the next animation starts from 0.
        volume = 0;

        notifyVolumeListener();
    }

    public interface VolumeListener {
        void onVolumeChanged(@IntRange(from = 0, to = 100) int volume);
    }
}
