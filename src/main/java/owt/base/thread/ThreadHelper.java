package owt.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import owt.base.utils.ThreadUtils;

/**
 * The OWT code's shared scheduler thread and main-thread handler.
 */
public final class ThreadHelper {

    private static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-scheduler"));

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** Runs the task inline when already on the handler's thread, else posts it there. */
    public static void runOnThread(Handler handler, Runnable runnable) {
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
