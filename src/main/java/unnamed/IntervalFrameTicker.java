/*
 * Runs a dedicated HandlerThread that is started in the constructor, and queues one tick Runnable
 * on it. The three AtomicBoolean flags are shared between the requesting threads and this thread.
 * When a tick fires it only clears scheduled and hands rearm to the listener. rearm schedules the
 * next tick when a request arrived in the meantime. Requests are ignored until enable is called.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Paces frame dispatch by a fixed interval on its own thread (the frame dispatcher's pacer when
 * vsync pacing is off): at most one tick is queued; a request that comes while one is queued is
 * handed on after it, an immediate frame ticks at once.
 */
public class IntervalFrameTicker extends HandlerThread implements FrameTicker {
    public static final String THREAD_NAME = "McsFrameDispatcherInterval";
    public final int intervalMs;
    public final FrameCallback listener;
    public final Handler handler;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Set when a request comes in while a tick is queued. rearm and requestVsyncNow consume it
     * with compareAndSet, so only one of them reschedules for that request.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final Runnable rearm = new Runnable() {
        @Override
        public void run() {
            if (running.get() && pending.compareAndSet(true, false)) {
                schedule(intervalMs);
            }
        }
    };
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            scheduled.set(false);
            if (running.get()) {
                // The tick does no frame work itself. While still running, it gives rearm to the
                // listener to run.
                listener.post(rearm);
            }
        }
    };

    public IntervalFrameTicker(int intervalMs, FrameCallback listener) {
        super(THREAD_NAME);
        // The thread must be started before getLooper, which waits until the looper exists, or the
        // Handler below would have no looper.
        start();
        this.intervalMs = intervalMs;
        this.listener = listener;
        this.handler = new Handler(getLooper());
    }

    public final void schedule(long delayMs) {
        scheduled.set(true);
        // Removing the queued tick first keeps at most one tick pending. A later schedule(0)
        // therefore replaces a delayed tick rather than adding a second one.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delayMs);
    }

    @Override
    public void requestVsync(RefCountedVideoFrame videoFrame) {
        if (!running.get()) {
            return;
        }
        // With intervalMs 16 and a tick queued 16 ms out, an immediate frame reschedules it to
        // fire now and leaves pending untouched.
        if (videoFrame != null && videoFrame.isImmediate()) {
            schedule(0);
        } else if (scheduled.get()) {
            pending.set(true);
        } else {
            schedule(intervalMs);
        }
    }

    @Override
    public void requestVsyncNow() {
        if (running.get() && pending.compareAndSet(true, false)) {
            schedule(0);
        }
    }

    @Override
    public void enable() {
        running.set(true);
    }

    @Override
    public void disable() {
        running.set(false);
        handler.removeCallbacks(tick);
        scheduled.set(false);
    }

    @Override
    public void release() {
        // quit ends the looper and drops queued ticks, but running stays as it was.
        quit();
    }
}
