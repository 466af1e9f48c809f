/*
 * Waits for a set of SyncAck acknowledgements for one sync callback and reports one merged result.
 * Acks registered with addAck stay pending until ackSucceeded removes them. When none remain, the
 * before-processors prepare, the callback and the process listeners hear success or failure, and
 * finish runs. A timer posted on the main thread at construction, and restarted by setTimeout,
 * calls handleAckFailure as a timeout; ackFailed and fail take the same path without the timeout
 * flag. After finish, later success or failure calls only log.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.selrovel.protocol.android.Foreground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncMergeAckManager {
    public static final String TAG = "SyncMergeAck";

    /**
     * A topic callback that also hears when the merged acks time out (the pending acks) and when
     * the manager is cancelled.
     */
    public interface ErrorCallback extends TopicMessageHandler.Callback {
        void onAckTimeout(java.util.Set<SyncAck> pendingAcks);

        void cancel();
    }
    /**
     * Created on first add under the instance lock and null until then. On success the processors
     * prepare in list order; on failure each one rolls back.
     */
    public List<BeforeProcessor> beforeProcessors;
    @Nullable
    public TopicMessageHandler.Callback callback;
    /**
     * True when the app was in the background at construction. That case also picked the 60000 ms
     * timeout, and the value is reported with timeout data.
     */
    public final boolean dispatchInBackground;
    public List<FinishListener> finishListeners;
    /**
     * Volatile so that readers outside the lock see finish. Once it is true, ackSucceeded and
     * handleAckFailure log and return.
     */
    public volatile boolean finished;
    public final boolean grayEnabled;
    public boolean mergeFlag;
    /**
     * Used as a concurrent set whose values are all TRUE, so adding the same ack twice still needs
     * only one success.
     */
    public Map<SyncAck, Boolean> pendingAcks;
    public List<ProcessListener> processListeners;
    public SyncType syncType;
    /**
     * Only the constructor and setTimeout read or set it. Changing it without setTimeout does not
     * move the posted timer.
     */
    public long timeoutMillis;
    /**
     * Static, so every manager posts its timer to one main-thread handler, and each manager
     * removes only its own runnable.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            SyncMergeAckManager.this.handleAckFailure(null, "408", true);
        }
    };

    public SyncMergeAckManager(TopicMessageHandler.Callback callback3) {
        boolean z;
        this.pendingAcks = new ConcurrentHashMap<>();
        this.beforeProcessors = null;
        this.processListeners = null;
        this.finishListeners = null;
        this.finished = false;
        this.timeoutMillis = 20000L;
        this.mergeFlag = false;
        this.callback = callback3;
        if (Foreground.getInstance().isBackground()) {
            z = true;
            this.timeoutMillis = 60000L;
        } else {
            z = false;
        }
        this.dispatchInBackground = z;
        // The timer starts here, before any ack is added. It fires unless ackSucceeded empties the
        // pending set or a failure path removes it first.
        mainHandler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
        this.grayEnabled = AuthGrayUtils.isSyncV2Enabled();
    }

    public void addProcessListener(ProcessListener processListener) {
        List<ProcessListener> list;
        // The lock only guards creating the list; the add runs outside it, which
        // CopyOnWriteArrayList supports. The other two add methods follow the same pattern.
        synchronized (this) {
            list = this.processListeners;
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                this.processListeners = list;
            }
        }
        list.add(processListener);
    }

    public void addBeforeProcessor(BeforeProcessor beforeProcessor) {
        List<BeforeProcessor> list;
        synchronized (this) {
            list = this.beforeProcessors;
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                this.beforeProcessors = list;
            }
        }
        list.add(beforeProcessor);
    }

    public void addFinishListener(FinishListener finishListener) {
        List<FinishListener> list;
        synchronized (this) {
            list = this.finishListeners;
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                this.finishListeners = list;
            }
        }
        // A finish listener added after finish stays in the list but is not called unless finish
        // runs again.
        list.add(finishListener);
    }

    public void addAck(SyncAck syncAck) {
        this.pendingAcks.put(syncAck, Boolean.TRUE);
    }

    public final void notifyProcessListeners(boolean z) {
        List<ProcessListener> list = this.processListeners;
        if (list != null) {
            if (z) {
                for (ProcessListener processListener : list) {
                    if (processListener != null) {
                        processListener.onSuccess();
                    }
                }
                return;
            }
            for (ProcessListener processListener2 : list) {
                if (processListener2 != null) {
                    processListener2.onFailure();
                }
            }
        }
    }

    public final boolean runBeforeProcessors(boolean z) {
        List<BeforeProcessor> list = this.beforeProcessors;
        if (list != null) {
            // With true, processors prepare in order, and the first false stops the loop and
            // returns false, leaving later processors unprepared. With false, every processor
            // rolls back and the result is true. With no list the result is true.
            if (z) {
                for (BeforeProcessor beforeProcessor : list) {
                    if (beforeProcessor != null && !beforeProcessor.prepare()) {
                        return false;
                    }
                }
            } else {
                for (BeforeProcessor beforeProcessor2 : list) {
                    if (beforeProcessor2 != null) {
                        beforeProcessor2.rollback();
                    }
                }
            }
        }
        return true;
    }

    public void ackFailed(SyncAck syncAck, String str) {
        handleAckFailure(syncAck, str, false);
    }

    public final synchronized void handleAckFailure(SyncAck syncAck, String str, boolean z) {
        String str2;
        String obj;
        // The ack id, or the whole pending set when there is no ack, is logged before the finished
        // check, so late failures still leave a trace.
        if (syncAck == null) {
            str2 = null;
        } else {
            str2 = syncAck.getId();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[SYNC] ack failed ");
        if (str2 == null) {
            obj = "remain: " + this.pendingAcks.keySet();
        } else {
            obj = str2;
        }
        sb.append(obj);
        sb.append(", msg:");
        sb.append(str);
        sb.append(", isBackground:");
        sb.append(Foreground.getInstance().isBackground());
        TraceUtils.logSyncSdk(TAG, sb.toString());
        if (this.finished) {
            return;
        }
        // The timeout path reports the pending set and the background state, then passes the live
        // key view of pendingAcks to an ErrorCallback.
        if (z) {
            TraceUtils.logSyncSdk(TAG, "[SYNC] ack timeout " + this.pendingAcks.keySet());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("desc", "sync handler ack timeout");
            hashMap.put("objectType", this.pendingAcks.keySet().toString());
            hashMap.put("isDispatchBackground", String.valueOf(this.dispatchInBackground));
            hashMap.put("isTimeoutBackground", String.valueOf(Foreground.getInstance().isBackground()));
            WKManager.reportCustomParams(hashMap);
            TopicMessageHandler.Callback callback3 = this.callback;
            if (callback3 instanceof ErrorCallback) {
                ((ErrorCallback) callback3).onAckTimeout(this.pendingAcks.keySet());
            }
        }
        // The timer is removed and not reposted, so with the gray switch on no second timeout
        // fires unless setTimeout is called.
        mainHandler.removeCallbacks(this.timeoutRunnable);
        runBeforeProcessors(false);
        if (!z) {
            TopicMessageHandler.Callback callback32 = this.callback;
            if (callback32 != null) {
                callback32.onText(str);
            }
        }
        notifyProcessListeners(false);
        // On a timeout with the gray switch on, stay open so late acks can still complete.
        if (z && this.grayEnabled) {
            return;
        }
        finish();
    }

    public void fail(String str) {
        ackFailed(null, str);
    }

    /**
     * Synchronized with the lazy list creation in the add methods. The volatile flag is set first,
     * so later ack paths stop early.
     */
    public final synchronized void finish() {
        // finish does not cancel the timer; a timeout that fires afterwards only logs, because
        // finished is already true.
        TraceUtils.logSyncSdk(TAG, "finish...:" + this);
        this.finished = true;
        List<BeforeProcessor> list = this.beforeProcessors;
        if (list != null) {
            list.clear();
        }
        List<ProcessListener> list2 = this.processListeners;
        if (list2 != null) {
            list2.clear();
        }
        List<FinishListener> list3 = this.finishListeners;
        if (list3 != null) {
            // Finish listeners are each called once and then cleared; before-processors and
            // process listeners are dropped without any call.
            for (FinishListener finishListener : list3) {
                if (finishListener != null) {
                    finishListener.end();
                }
            }
            this.finishListeners.clear();
        }
    }

    public String getSyncId() {
        TopicMessageHandler.Callback callback3 = this.callback;
        if (callback3 != null) {
            return callback3.getId();
        }
        return "";
    }

    public SyncType getSyncType() {
        return this.syncType;
    }

    public List<SyncAck> createAcks(int i) {
        // Returns null, not an empty list, for zero or negative counts. Each ack gets null as its
        // second argument, where createAck passes the caller's string.
        if (i <= 0) {
            return null;
        }
        ArrayList<SyncAck> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(new SyncAck(this, null));
        }
        return arrayList;
    }

    public SyncAck createAck(String str) {
        return new SyncAck(this, str);
    }

    public void cancel() {
        TopicMessageHandler.Callback callback3 = this.callback;
        // Only forwards to an ErrorCallback; it neither finishes the manager nor stops the timer.
        if (callback3 instanceof ErrorCallback) {
            ((ErrorCallback) callback3).cancel();
        }
    }

    public void removeProcessListener(ProcessListener processListener) {
        List<ProcessListener> list = this.processListeners;
        if (list != null && processListener != null) {
            list.remove(processListener);
        }
    }

    public void removeBeforeProcessor(BeforeProcessor beforeProcessor) {
        List<BeforeProcessor> list = this.beforeProcessors;
        if (list != null && beforeProcessor != null) {
            list.remove(beforeProcessor);
        }
    }

    public void removeFinishListener(FinishListener finishListener) {
        List<FinishListener> list = this.finishListeners;
        if (list != null && finishListener != null) {
            list.remove(finishListener);
        }
    }

    public void setMergeFlag(boolean z) {
        this.mergeFlag = z;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }

    public void setTimeout(long j) {
        // The timer restarts from now. Called 5 s after construction with 30000, the timeout fires
        // about 35 s after construction.
        this.timeoutMillis = j;
        mainHandler.removeCallbacks(this.timeoutRunnable);
        mainHandler.postDelayed(this.timeoutRunnable, j);
    }

    public synchronized void ackSucceeded(SyncAck syncAck) {
        // Synchronized with handleAckFailure, so success and failure never interleave. The span
        // ends in finally even on the early return.
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync ack", "base");
        try {
            String id = syncAck == null ? null : syncAck.getId();
            span.info("[SYNC] ack succ " + id + " remain " + this.pendingAcks.size());
            if (this.finished) {
                return;
            }
            // A null ack only checks for completion. An ack that was not pending logs a warning
            // but still lets the emptiness check run.
            if (syncAck != null && this.pendingAcks.remove(syncAck) == null) {
                span.warn("[SYNC] ack not match " + id);
            }
            // Example: with acks A and B pending, success of A leaves one and does nothing more;
            // success of B empties the set and starts the merged result.
            if (this.pendingAcks.isEmpty()) {
                mainHandler.removeCallbacks(this.timeoutRunnable);
                // A before-processor that refuses to prepare turns the merge into a failure: the
                // callback gets the "beforeProcess failed" message and the process listeners hear
                // onFailure.
                if (runBeforeProcessors(true)) {
                    TraceUtils.logSyncSdk(TAG, "merge ack success, id:", id);
                    AckUtils.notifyIfLoggedIn(this.callback, this.mergeFlag);
                    notifyProcessListeners(true);
                } else {
                    TraceUtils.logSyncSdk(TAG, "merge ack fail, id:", id);
                    AckUtils.notifyMessage(this.callback, "beforeProcess failed");
                    notifyProcessListeners(false);
                }
                finish();
            }
        } finally {
            span.end();
        }
    }

    public interface FinishListener {
        void end();
    }

    public interface BeforeProcessor {
        /**
         * Returning false stops the merge from succeeding. rollback is called on each processor on
         * the failure paths of handleAckFailure.
         */
        boolean prepare();

        void rollback();
    }

    public interface ProcessListener {
        void onFailure();

        void onSuccess();
    }
}
