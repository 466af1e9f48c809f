/*
 * A Handler bound to a given Looper. getInstance returns one shared instance on the main looper,
 * created when Holder is first initialised.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
    /**
     * Holder is initialised by the JVM on first access, so the shared handler is created lazily
     * and only once.
     */
    public static class Holder {
        public static MainThreadHandler instance = new MainThreadHandler(Looper.getMainLooper(), 0);
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    public static MainThreadHandler getInstance() {
        return Holder.instance;
    }

    public MainThreadHandler(Looper looper, int unused) {
        super(looper);
    }
}
