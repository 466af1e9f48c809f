package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of a session's work queued by id (MicControlServiceImpl's queued mic open, the mic close
 * after a limited open): once added to a session's list it runs execute() on the main thread, unless
 * it is disposed first (disposeById of a newer call, disposeAll when the session ends). After it ran
 * it disposes itself, so its owner's list drops it.
 * GUESS: queued means posted to the main thread when added; nothing else shows when it runs.
 */
public abstract class ProxibleTask implements Proxible, Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String id;
    private Runnable onDisposeListener;
    private boolean disposed;

    public ProxibleTask(String id) {
        this.id = id;
    }

    public abstract void execute();

    @Override
    public String getId() {
        return id;
    }

    /** Called when the task is added to its owner's list: the task is queued then. */
    @Override
    public void setOnDisposeListener(Runnable listener) {
        synchronized (this) {
            onDisposeListener = listener;
            if (disposed) {
                return;
            }
        }
        MAIN.post(this);
    }

    @Override
    public void run() {
        synchronized (this) {
            if (disposed) {
                return;
            }
        }
        try {
            execute();
        } finally {
            dispose();
        }
    }

    @Override
    public void dispose() {
        Runnable listener;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            listener = onDisposeListener;
        }
        MAIN.removeCallbacks(this);
        if (listener != null) {
            listener.run();
        }
    }
}
