package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;

/**
 * One queued sync push of the concurrent (fail-over) path: start() opens an ack manager over the
 * push's callback and hands both to handle(). The task ends once the ack manager finishes (every
 * ack arrived, one failed, or its own timeout), or at the latest after timeoutMs (as SyncPushTask
 * does: a gray timeout keeps the ack manager open for late acks), and then frees
 * ConcurrentSyncService's slot.
 */
public abstract class BaseSyncTask {

    public final SyncPushModel model;
    public final TopicMessageHandler.Callback callback;
    public volatile boolean finished;
    public int timeoutMs = SyncPushTask.DEFAULT_TIMEOUT_MS;

    public static Handler sMainHandler = new Handler(Looper.getMainLooper());

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public BaseSyncTask(SyncPushModel model, TopicMessageHandler.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    public abstract void handle(SyncPushModel model, SyncMergeAckManager ackManager);

    public void start() {
        sMainHandler.postDelayed(timeoutTask, timeoutMs);
        SyncMergeAckManager ackManager = new SyncMergeAckManager(callback);
        ackManager.addFinishListener(new SyncMergeAckManager.FinishListener() {
            @Override
            public void end() {
                finish();
            }
        });
        handle(model, ackManager);
    }

    public boolean isFinished() {
        return finished;
    }

    /** Runs once: a second finish (a late ack after a timeout) does not end another task. */
    public final void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        sMainHandler.removeCallbacks(timeoutTask);
        ConcurrentSyncService.INSTANCE.onTaskEnd(this);
    }
}
