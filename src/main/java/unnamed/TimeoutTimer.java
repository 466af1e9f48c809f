package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;

/**
 * A one-shot timeout: start(delayMs) runs the task on the given looper unless cancel() comes
 * first; after destroy() it no longer starts. A timer built with a name and a limit (the voice
 * input's frame timeout) carries them for the transcriber it is handed to and has no task.
 */
public class TimeoutTimer {
    public final String name;
    public final long timeoutMs;
    private final Handler handler;
    private final Runnable task;
    private boolean destroyed;

    public TimeoutTimer(String name, long timeoutMs) {
        this.name = name;
        this.timeoutMs = timeoutMs;
        this.handler = null;
        this.task = null;
    }

    public TimeoutTimer(AmapLooper looper, Runnable task) {
        this.name = null;
        this.timeoutMs = 0;
        this.handler = new Handler((Looper) looper.getAndroidLooperObject());
        this.task = task;
    }

    public void start(long delayMs) {
        if (destroyed || task == null) {
            return;
        }
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void destroy() {
        cancel();
        destroyed = true;
    }
}
