/*
 * Runnable posted by PerformanceCapturer.measureAsync. Each run starts a new CaptureTask, which
 * reads this object's capturer and listener on a background thread.
 */
package com.taobao.taopai.tracking;

public class CaptureRunnable implements Runnable {

    public final PerformanceCapturer capturer;
    public final PerformanceCapturer.Listener listener;

    public CaptureRunnable(final PerformanceCapturer capturer, final PerformanceCapturer.Listener listener) {
        this.capturer = capturer;
        this.listener = listener;
    }

    @Override
    public void run() {
        new CaptureTask(this).execute();
    }
}
