package unnamed;

import android.os.SystemClock;

/**
 * The rendering state of one stream: when its last frame arrived and when the last one was
 * drawn (elapsed-realtime milliseconds, 0 before the first), so a watcher can tell a stalled
 * stream from a live one.
 */
public class RenderConfig {
    public long lastFrameArrivedAt;
    public long lastFrameRenderedAt;

    public void markFrameArrived() {
        lastFrameArrivedAt = SystemClock.elapsedRealtime();
    }

    public void markFrameRendered() {
        lastFrameRenderedAt = SystemClock.elapsedRealtime();
    }
}
