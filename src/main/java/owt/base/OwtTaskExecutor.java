package owt.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import owt.base.log.OwtLog;

/**
 * Runs the audio controllers' engine calls one after another on one named worker thread. A sync
 * task is waited for (run at once when already on the worker thread); an async task is queued.
 */
class OwtTaskExecutor {
    private static final String TAG = "OwtTaskExecutor";

    private volatile Thread workerThread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "owt-audio-task");
        workerThread = thread;
        return thread;
    });

    void execute(String name, Runnable runnable, boolean sync) {
        if (sync && Thread.currentThread() == workerThread) {
            runnable.run();
            return;
        }
        Future<?> future = executor.submit(runnable);
        if (!sync) {
            return;
        }
        try {
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            OwtLog.e(TAG, name + " interrupted");
        } catch (Exception e) {
            OwtLog.e(TAG, name + " failed: " + e.getCause());
        }
    }
}
