/*
 * Wraps a PlaybackController2 and forwards each call to it. While a listener waits, it also times
 * how long the wrapped work spends in each of five states. addListener turns collection on. start
 * opens a window if none is open and marks the frame start; setState credits elapsed time to the
 * new state; stop adds the whole frame time to slot 4 and counts the frame. When a start finds the
 * window at least windowMs old, the totals are logged and handed to the listeners, and collection
 * stops until another listener is added. stop also calls renderTarget.onStop at most once over the
 * collector's life.
 */
package com.taobao.taopai.business.session;

import android.os.SystemClock;

import com.taobao.tixel.logging.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LifecycleListener6;
import unnamed.PlaybackController2;

public class CompositorCollector implements PlaybackController2 {
    public static final String TAG = "CompositorCollector";
    public final PlaybackController2 delegate;

    public CompositorCollector(PlaybackController2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Smallest start timestamp seen. It begins at Long.MAX_VALUE so the first start always
     * replaces it.
     */
    public long earliestTime = Long.MAX_VALUE;
    public long startTime;
    public long lastFrameTime;
    public long lastSegmentTime;

    public int frameCount;

    public long windowMs = 1000;

    /**
     * Milliseconds accumulated per state. setState indexes it by newState, so states must be 0 to
     * 4, and slot 4 also receives whole frame times from stop.
     */
    public final int[] stageCounts = new int[5];

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Called only from start, so a window closes on the first frame start at or past windowMs. For
     * example, with startTime 1000, a start at 2050 reports totalTime 1050. Counts are reset even
     * when reportStats skips the report.
     */
    private void checkWindow(long timestamp) {
        long totalTime = timestamp - startTime;
        if (totalTime >= windowMs) {
            windowOpen = false;
            reportStats(totalTime);
            frameCount = 0;
            for (int i = 0; i < stageCounts.length; i++) {
                stageCounts[i] = 0;
            }
        }
    }

    private void reportStats(long totalTime) {
        // With no finished frames nothing is logged or reported, and collection stays on, so
        // listeners wait for a later window.
        if (frameCount == 0) {
            return;
        }

        Log.verboseFormat(TAG,
                "render: %dframes/%dms [%d %d %d %d %d]",
                frameCount, totalTime,
                stageCounts[0],
                stageCounts[1],
                stageCounts[2],
                stageCounts[3],
                stageCounts[4]);

        CompositorInfo compositorInfo = new CompositorInfo();
        compositorInfo.frames = frameCount;
        compositorInfo.stage0Count = stageCounts[0];
        compositorInfo.stage1Count = stageCounts[1];
        compositorInfo.stage2Count = stageCounts[2];
        compositorInfo.stage3Count = stageCounts[3];
        compositorInfo.stage4Count = stageCounts[4];

        // Each listener gets one result and is then dropped; getting another window requires
        // another addListener.
        collecting.set(false);
        for (CompositorInfoListener infoListener : listeners) {
            infoListener.onCompositorInfo(compositorInfo);
        }
        listeners.clear();
    }

    @Override
    public void start() {
        this.delegate.start();

        // Without a waiting listener the frame is marked inactive, so setState and stop skip their
        // timing for it.
        if (!collecting.get()) {
            active.set(false);
            return;
        }

        active.set(true);

        long timestamp = now();

        // startTime is set only when no window is open, so one window spans many frames.
        if (!windowOpen) {
            windowOpen = true;
            startTime = timestamp;
        }

        if (timestamp < earliestTime) {
            earliestTime = timestamp;
        }
        lastFrameTime = timestamp;

        lastSegmentTime = timestamp;

        checkWindow(timestamp);
    }

    @Override
    public void setState(int newState) {
        this.delegate.setState(newState);

        if (!collecting.get() || !active.get()) {
            return;
        }

        long timestamp = now();

        // Credits the time since the last start or state change to the new state. For example, a
        // start at 100 followed by setState(2) at 130 adds 30 to slot 2.
        stageCounts[newState] += (int) (timestamp - lastSegmentTime);
        lastSegmentTime = timestamp;
    }

    @Override
    public void stop() {
        this.delegate.stop();

        // notified never resets, so the render target hears about a stop only once, on the first
        // stop at which a target is set.
        if (!notified.get()) {
            LifecycleListener6 callback = this.renderTarget;
            if (null != callback) {
                callback.onStop();
                notified.set(true);
            }
        }
        if (!collecting.get() || !active.get()) {
            return;
        }

        long timestamp = now();

        // Measured from the frame start, so slot 4 holds the total frame time, which overlaps the
        // per-state times.
        stageCounts[4] += (int) (timestamp - lastFrameTime);

        frameCount++;
    }

    public LifecycleListener6 renderTarget;
    public AtomicBoolean collecting = new AtomicBoolean(false);
    public List<CompositorInfoListener> listeners = new CopyOnWriteArrayList<>();

    public void setRenderTarget(LifecycleListener6 callback) {
        this.renderTarget = callback;
    }

    /**
     * Turns collection on, so the next start begins timing frames.
     */
    public void addListener(CompositorInfoListener callback) {
        collecting.set(true);
        listeners.add(callback);
    }

    /**
     * True from the start that opens a window until the start that closes it.
     */
    public boolean windowOpen = false;
    public AtomicBoolean active = new AtomicBoolean(false);
    public AtomicBoolean notified = new AtomicBoolean(false);

    public static interface CompositorInfoListener {
        void onCompositorInfo(CompositorInfo compositorInfo);
    }

    public static class CompositorInfo {
        public int frames;
        public int stage0Count;
        public int stage1Count;
        public int stage2Count;
        public int stage3Count;
        public int stage4Count;
    }

}
