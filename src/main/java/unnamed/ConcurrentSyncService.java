package unnamed;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of the concurrent sync path (SyncFailOverHandler): each push becomes a SyncTask, whose
 * handlers run side by side; the tasks themselves run one at a time while up to ten wait, as
 * SyncTaskScheduler runs the para tasks (GUESS: the same limits).
 */
public final class ConcurrentSyncService {

    public static final ConcurrentSyncService INSTANCE = new ConcurrentSyncService();

    public final BlockingQueue<BaseSyncTask> pendingTasks = new LinkedBlockingQueue<>(SyncTaskScheduler.MAX_QUEUE_SIZE);
    public BaseSyncTask runningTask;

    private ConcurrentSyncService() {
    }

    /** The callback is the tracked one (SyncMonitor.trackStatus); a full queue drops the push. */
    public synchronized void enqueue(SyncPushModel model, TopicMessageHandler.Callback callback) {
        if (!pendingTasks.offer(new SyncTask(model, callback))) {
            TraceUtils.logTraceError("[TAG] Sync task", "[SYNC] concurrent sync task is busy", "base");
            return;
        }
        runNext();
    }

    public synchronized void onTaskEnd(BaseSyncTask task) {
        if (runningTask == task) {
            runningTask = null;
        }
        runNext();
    }

    /** start() runs under this lock; a task that ends at once starts the next one reentrantly. */
    public synchronized void runNext() {
        if (runningTask != null) {
            return;
        }
        BaseSyncTask task = pendingTasks.poll();
        if (task == null) {
            return;
        }
        runningTask = task;
        task.start();
    }
}
