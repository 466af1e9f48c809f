/*
 * Wraps a VisionDetector.Callback and forwards each call to it. While listeners wait, it also
 * counts completed detection passes and sums their durations. addListener enables collection and
 * arms a 1500 ms timeout on timeoutHandler. onDetectStart cancels that timeout, opens a window if
 * needed and stamps the pass start; onDetectEnd adds the pass duration and counts the pass. When a
 * start finds the window at least windowMs old, listeners receive the count and time and
 * collection stops. If no pass starts before the timeout, listeners receive an empty result
 * instead.
 */
package com.taobao.taopai.business.session;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.taobao.tixel.logging.Log;
import com.taobao.tixel.vision.VisionDetector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceDetectCollector implements VisionDetector.Callback, Handler.Callback {
    public static final String TAG = "FaceDetectCollector";
    public static final long TIMEOUT_MS = 1500;
    public static final int MSG_TIMEOUT = 110;
    public final VisionDetector.Callback delegate;

    public FaceDetectCollector(VisionDetector.Callback delegate) {
        this.delegate = delegate;
    }

    public long startTime;
    public long lastTime;

    public int faceCount;
    public long detectedMillis;

    public long windowMs = 1000;

    public static long now() {
        return SystemClock.uptimeMillis();
    }

    public final void checkWindow(long timestamp) {
        long totalTime = timestamp - startTime;
        if (totalTime >= windowMs) {
            reportStats(totalTime);
            windowOpen = false;

            detectedMillis = 0;
            faceCount = 0;
        }
    }

    @Override
    public void onDetectEnd(long timestamp) {
        this.delegate.onDetectEnd(timestamp);

        // faceFound is set by onDetectStart only while collecting, so an end whose start came
        // before collection began is not counted.
        if (!collecting.get() || !faceFound.get()) {
            return;
        }

        // Duration comes from the clock rather than the timestamp argument, measured from the
        // matching start: a start at 500 and an end at 540 add 40 ms.
        long inc = SystemClock.uptimeMillis() - lastTime;
        faceCount++;
        detectedMillis += inc;

    }

    @Override
    public void onDetectStart(long timestamp) {
        this.delegate.onDetectStart(timestamp);

        if (!collecting.get()) {
            faceFound.set(false);
            return;
        }

        faceFound.set(true);

        // Any pass start while collecting cancels the timeout, so the empty result is sent only
        // when no pass starts within 1500 ms.
        timeoutHandler.removeMessages(MSG_TIMEOUT);

        long now = SystemClock.uptimeMillis();

        if (!windowOpen) {
            windowOpen = true;
            startTime = now;
        }

        lastTime = now;

        checkWindow(now);
    }

    public final void reportStats(long totalTime) {
        // Runs before checkWindow resets the counters, so these values cover the whole closing
        // window.
        double time = detectedMillis;
        int count = faceCount;

        collecting.set(false);
        FaceCollectorInfo collectorInfo = new FaceCollectorInfo(time, count);
        for (FaceInfoListener listener : listeners) {
            listener.onFaceInfo(collectorInfo);
        }
        listeners.clear();

        Log.verbose(TAG, "time = " + time+"   count = "+count);
    }

    public AtomicBoolean collecting = new AtomicBoolean(false);
    public List<FaceInfoListener> listeners = new CopyOnWriteArrayList<FaceInfoListener>();

    public void addListener(FaceInfoListener listener) {
        collecting.set(true);
        listeners.add(listener);

        // Only one timeout is pending at a time, and adding more listeners does not extend it.
        if (!timeoutHandler.hasMessages(MSG_TIMEOUT)) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        }
    }

    public AtomicBoolean faceFound = new AtomicBoolean(false);

    public boolean windowOpen = false;

    /**
     * Built without a Looper argument, so it binds to the constructing thread's Looper, and
     * timeouts are handled on that thread.
     */
    public Handler timeoutHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TIMEOUT) {
            collecting.set(false);

            for (FaceInfoListener listener : listeners) {
                // The empty constructor leaves time at 0.0 and count at 0, which marks a timed-out
                // result.
                listener.onFaceInfo(new FaceCollectorInfo());
            }

            listeners.clear();
        }
        return false;
    }

    public static interface FaceInfoListener {
        void onFaceInfo(FaceCollectorInfo collectorInfo);
    }

    public static class FaceCollectorInfo {
        public double time;
        public int count;

        public FaceCollectorInfo(double time, int count) {
            this.time = time;
            this.count = count;
        }

        public FaceCollectorInfo() {

        }
    }

}
