/*
 * Runs sync push tasks one at a time from a bounded waiting queue. enqueueParaTask wraps the model
 * and callback in a task, queues it and calls runNextParaTask, which moves one pending task into
 * the single running slot and starts it; onSyncTaskEnd frees the slot and tries the next task.
 * Both queues and the stale-end count are static and shared by every instance, while the instance
 * methods lock on the instance and getInstance lazily creates one shared instance. clearTasks
 * drops all queued work and marks the end of any running task as stale, so that end is ignored.
 */
package unnamed;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SyncTaskScheduler {
    /**
     * These match the capacities the static block gives the two queues: one running slot and ten
     * waiting tasks.
     */
    public static final int MAX_CONCURRENT = 1;
    public static final int MAX_QUEUE_SIZE = 10;
    public static SyncTaskScheduler instance;
    public static BlockingQueue<SyncPushTask> pendingParaTasks;
    public static BlockingQueue<SyncPushTask> runningParaTasks;
    /**
     * Number of task-end calls still to ignore because clearTasks dropped their task.
     */
    private static int staleTaskEnds;

    static {
        SyncTaskScheduler.pendingParaTasks = new LinkedBlockingQueue<>(10);
        SyncTaskScheduler.runningParaTasks = new LinkedBlockingQueue<>(1);
    }

    public SyncTaskScheduler() {
    }

    public SyncTaskScheduler(int i) {
    }

    public static synchronized SyncTaskScheduler getInstance() {
        if(SyncTaskScheduler.instance == null) {
            SyncTaskScheduler.instance = new SyncTaskScheduler(0);
        }
        return SyncTaskScheduler.instance;
    }

    public synchronized void onSyncTaskEnd() {
        TraceUtils.logTraceInfo("[TAG] Sync down", "[SYNC] sync task end", "base");
        // A stale end must not poll the running slot, because a task started after clearTasks may
        // now occupy it.
        if(SyncTaskScheduler.staleTaskEnds > 0) {
            SyncTaskScheduler.staleTaskEnds--;
            return;
        }
        // Frees the slot before starting the next task; polling an empty queue just returns null.
        SyncTaskScheduler.runningParaTasks.poll();
        this.runNextParaTask();
    }

    public synchronized boolean isIdle() {
        return SyncTaskScheduler.runningParaTasks.isEmpty();
    }

    public synchronized void clearTasks() {
        SyncTaskScheduler.pendingParaTasks.clear();
        if(!SyncTaskScheduler.runningParaTasks.isEmpty()) {
            SyncTaskScheduler.staleTaskEnds++;
        }
        SyncTaskScheduler.runningParaTasks.clear();
    }

    // Starts the next pending task unless one is already running.
    public final synchronized void runNextParaTask() {
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync para down", "base");
        try {
            if(!SyncTaskScheduler.runningParaTasks.isEmpty()) {
                span.info("[SYNC] sync para task is running, remain " + SyncTaskScheduler.pendingParaTasks.size());
                return;
            }

            SyncPushTask task = SyncTaskScheduler.pendingParaTasks.poll();
            if(task == null) {
                span.info("[SYNC] sync para task queue is empty");
                return;
            }

            // If the slot is full, the polled task is logged as a failure and is not put back in
            // the pending queue.
            if(SyncTaskScheduler.runningParaTasks.offer(task)) {
                task.start();
                return;
            }

            span.error("[SYNC] sync para task add to run fail");
        }
        finally {
            span.end();
        }
    }

    public synchronized void enqueueParaTask(SyncPushModel pushModel, TopicMessageHandler.Callback syncCallback) {
        // The callback is swapped for the tracked one first, so even the null-model notice goes
        // through tracking.
        syncCallback = SyncMonitor.getInstance().trackStatus(SyncType.SYNC_PARA.name(), pushModel, syncCallback);
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync para down", "base");
        try {
            if(pushModel == null) {
                span.error("[SYNC] SyncPushModel para null");
                AckUtils.notifyMessage(syncCallback, "model is null");
                return;
            }

            SyncPushTask syncPushTask = new SyncPushTask(pushModel, syncCallback);
            // With ten tasks pending, the new task is dropped after logging and notifying its callback.
            if(!SyncTaskScheduler.pendingParaTasks.offer(syncPushTask)) {
                span.error("[SYNC] sync para task is busy");
                AckUtils.notifyMessage(syncCallback, "sync para task is busy");
                return;
            }

            this.runNextParaTask();
        }
        finally {
            span.end();
        }
    }
}
