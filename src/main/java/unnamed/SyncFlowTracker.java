package unnamed;

import android.os.SystemClock;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Push flow tracking of the SYNC stream (SyncService2's "添加push流控跟踪"): counts the pushes
 * that arrive and the merged acks still being processed, and logs how long each ack group took
 * once its SyncMergeAckManager finishes.
 */
public final class SyncFlowTracker {
    public static final String TAG = "SyncFlow";

    private static final SyncFlowTracker INSTANCE = new SyncFlowTracker();

    private final AtomicLong pushCount = new AtomicLong();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastPushTime;

    private SyncFlowTracker() {
    }

    public static SyncFlowTracker getInstance() {
        return INSTANCE;
    }

    public void recordPush(SyncPushModel push) {
        if (push == null) {
            return;
        }
        pushCount.incrementAndGet();
        lastPushTime = SystemClock.elapsedRealtime();
    }

    /** Counts the ack group as in flight until the manager finishes; tooLong marks a tooLong push. */
    public void track(final SyncMergeAckManager ackManager, SyncPushModel push, final boolean tooLong) {
        if (ackManager == null) {
            return;
        }
        final long start = SystemClock.elapsedRealtime();
        inFlight.incrementAndGet();
        ackManager.addFinishListener(new SyncMergeAckManager.FinishListener() {
            @Override
            public void end() {
                int left = inFlight.decrementAndGet();
                TraceUtils.logSyncSdk(TAG, "ack end, id:", ackManager.getSyncId(), " cost:",
                        SystemClock.elapsedRealtime() - start, " tooLong:", tooLong, " inFlight:", left,
                        " pushes:", pushCount.get());
            }
        });
    }
}
