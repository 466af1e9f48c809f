package owt.base.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import owt.base.log.OwtLog;

/**
 * The OWT client's work threads, one WorkExecutor per name. With thread checking on (the
 * CHECK_OWT_THREAD gray switch), checkValidWorkThread logs a call made off every work thread.
 */
public class OwtThreadExecutor {

    private static final String TAG = "OwtThreadExecutor";

    private final boolean checkThread;
    private final Map<String, WorkExecutor> executors = new ConcurrentHashMap<>();
    /** Background work that needs no particular work thread (statistics reports). */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public OwtThreadExecutor(boolean checkThread) {
        this.checkThread = checkThread;
    }

    public WorkExecutor getWorkExecutor(String name) {
        WorkExecutor executor = executors.get(name);
        if (executor == null) {
            WorkExecutor created = new WorkExecutor(name);
            executor = executors.putIfAbsent(name, created);
            if (executor == null) {
                executor = created;
            } else {
                created.shutdown();
            }
        }
        return executor;
    }

    public void executeOnThreadPool(Runnable runnable) {
        threadPool.execute(runnable);
    }

    /** Logs (when checking is on) a call from outside this client's work threads. */
    public void checkValidWorkThread() {
        if (!checkThread) {
            return;
        }
        for (WorkExecutor executor : executors.values()) {
            if (executor.isCurrentThread()) {
                return;
            }
        }
        OwtLog.w(TAG, "not on a work thread: " + Thread.currentThread().getName());
    }
}
