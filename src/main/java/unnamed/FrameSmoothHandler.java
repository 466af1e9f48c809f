/*
 * Watches frame timing through Choreographer and runs a stop callback once, on a dedicated handler
 * thread. Stopping happens after a fallback timeout, after 20 seconds of tracking, or after a
 * delay that follows a long stall. The constructor starts the thread and schedules MSG_FINISH
 * after 4 seconds. doFrame re-posts itself every frame, and when a stall exceeds 10 frames it
 * replaces the pending finish message with a delayed one. Nothing here posts the first frame
 * callback, so it must be posted from outside, on a thread that has a Choreographer.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.Choreographer;

@TargetApi(16)
public class FrameSmoothHandler implements Choreographer.FrameCallback, Handler.Callback {
    /**
     * One frame at 60 Hz (about 16.67 ms), in nanoseconds.
     */
    public static final long FRAME_INTERVAL_NANOS = 16_666_666L;
    public static final int MSG_FINISH = 101;
    public static final int MSG_FINISH_DELAYED = 100;
    public static final int MIN_DELAY_MS = 2000;
    public static final int INITIAL_TIMEOUT_MS = 4000;
    public static final int MAX_IDLE_MS = 20_000;
    public static final int MAX_JANK_FRAMES = 10;
    public final Handler handler;
    public final HandlerThread handlerThread;
    public final Runnable onStop;
    public long lastFrameTimeNanos;
    public long startTimeNanos;
    /**
     * volatile because finish sets it on the handler thread while doFrame reads it on the
     * Choreographer thread.
     */
    public volatile boolean stopped = false;

    public FrameSmoothHandler(long timeNanos, @NonNull Runnable runnable) {
        this.lastFrameTimeNanos = timeNanos;
        startTimeNanos = timeNanos;
        handlerThread = new HandlerThread("smooth-handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // Fallback: unless a stall removes it, this message ends the watch 4 seconds after
        // construction, even if frames are smooth.
        handler.sendEmptyMessageDelayed(MSG_FINISH, INITIAL_TIMEOUT_MS);
        onStop = runnable;
    }

    public final boolean isTimedOut(long timeNanos) {
        // Elapsed time since startTimeNanos in whole milliseconds; for example 20.5 s gives 20500,
        // which is at least 20000 and so counts as timed out.
        return ((timeNanos - startTimeNanos) / 1000000L) >= MAX_IDLE_MS;
    }

    public final void quitHandlerThread() {
        handlerThread.quitSafely();
    }

    public final void finish() {
        // Once the first finish has completed, later messages and calls return here without
        // running onStop again.
        if (stopped) return;
        if (onStop != null) {
            onStop.run();
        }
        stopped = true;
    }

    @Override // android.view.Choreographer.FrameCallback
    public void doFrame(long timeNanos) {
        if (stopped) return;
        // A zero starting time means none was supplied, so the first frame's time becomes both the
        // start and the previous-frame time.
        if (lastFrameTimeNanos == 0) {
            lastFrameTimeNanos = timeNanos;
            startTimeNanos = timeNanos;
        }
        if (isTimedOut(timeNanos)) {
            handler.sendEmptyMessage(MSG_FINISH);
            return;
        }
        long frameInterval = timeNanos - lastFrameTimeNanos;
        if (frameInterval >= FRAME_INTERVAL_NANOS) {
            // Whole frames covered by the gap: a 200 ms gap gives 200000000 / 16666666 = 12, which
            // is above the limit of 10.
            long droppedFrames = frameInterval / FRAME_INTERVAL_NANOS;
            if (droppedFrames > MAX_JANK_FRAMES) {
                handler.removeMessages(MSG_FINISH);
                handler.removeMessages(MSG_FINISH_DELAYED);
                // Any pending finish is dropped and rescheduled to 16 ms per dropped frame, but at
                // least 2000 ms: 12 frames gives max(192, 2000) = 2000 ms, while 200 frames gives
                // 3200 ms. Each new stall pushes the finish further out.
                handler.sendEmptyMessageDelayed(MSG_FINISH_DELAYED, Math.max(droppedFrames * 16, MIN_DELAY_MS));
            }
        }
        lastFrameTimeNanos = timeNanos;
        // finish may have run on the handler thread during this frame; checking again avoids
        // posting another callback after stopping.
        if (stopped) return;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // Both message codes end the same way: run the stop callback, then quitSafely, which lets
        // messages already due run but drops later delayed ones.
        if (msg.what == 101) {
            finish();
            quitHandlerThread();
            return true;
        } else if (msg.what == 100) {
            finish();
            quitHandlerThread();
            return true;
        } else {
            // Returning false leaves any other message code to the Handler's own handleMessage.
            return false;
        }
    }
}
