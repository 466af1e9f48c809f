package unnamed;

import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the frames the main thread's Choreographer draws while running and, once a second has
 * passed, tells each listener the frames per second of that second. It posts itself for the next
 * frame until setRunning(false); FpsMonitor posts the first frame.
 */
public class FpsFrameCallback implements Choreographer.FrameCallback {
    private static final long SECOND_NANOS = 1_000_000_000L;

    public final CopyOnWriteArrayList<FpsListener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean running;
    public long windowStartNanos;
    public int frames;

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            windowStartNanos = 0;
            frames = 0;
        }
    }

    public void addListener(FpsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FpsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (windowStartNanos == 0) {
            windowStartNanos = frameTimeNanos;
        } else {
            frames++;
            long elapsed = frameTimeNanos - windowStartNanos;
            if (elapsed >= SECOND_NANOS) {
                int fps = (int) Math.round(frames * (double) SECOND_NANOS / elapsed);
                for (FpsListener listener : listeners) {
                    listener.onFpsUpdate(fps);
                }
                windowStartNanos = frameTimeNanos;
                frames = 0;
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
