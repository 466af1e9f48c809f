/*
 * Handles one pushed sync package. It arms a timeout and groups the package's data items by the
 * listener registered for their type. Each item is deserialized unless the listener wants raw
 * data. Each group is handed, with its own ack, to a shared executor. An ack callback or the
 * timeout ends the task through finish, which tells the scheduler exactly once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class SyncPushTask {

    /**
     * 30,000 ms. If no ack callback cancels the timeout first, timeoutTask finishes the task after
     * this delay.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30 * 1000;

    /**
     * Maps a type to its listener. Registering a second listener for the same type replaces the
     * first.
     */
    public static Map<Integer, SyncListener<Object>> sHandlers = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so the timeout runs on the main thread.
     */
    public static Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Executor sExecutor;

    public SyncPushModel pushModel;
    public TopicMessageHandler.Callback session;

    public int timeoutMs = DEFAULT_TIMEOUT_MS;

    /**
     * Volatile so that isFinished sees a finish made on the main thread or on an executor thread.
     */
    public volatile boolean finished = false;

    /**
     * Both outcomes cancel the timeout, and that also finishes the task. prepare returns true in
     * every case.
     */
    public SyncMergeAckManager.BeforeProcessor ackCallback = new SyncMergeAckManager.BeforeProcessor() {

        @Override
        public boolean prepare() {
            cancelTimeout();
            return true;
        }

        @Override
        public void rollback() {
            cancelTimeout();
        }
    };

    /**
     * finish ignores repeat calls, so a timeout that fires after an ack does nothing more.
     */
    public Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };

    public SyncPushTask(SyncPushModel pushModel, TopicMessageHandler.Callback session) {
        this.pushModel = pushModel;
        this.session = session;
    }

    /**
     * Synchronized so that concurrent first calls create only one shared executor.
     */
    public static synchronized Executor getSyncExecutor() {
        if (sExecutor == null) {
            sExecutor = new TaskThreadGroup("sync-para-task", 5);
        }
        return sExecutor;
    }

    /**
     * Null is ignored. The listener is stored under each type in its filter, so an empty type list
     * registers nothing.
     */
    public static void register(SyncListener<Object> handler) {
        if (handler == null) {
            return;
        }

        for (Integer type : handler.getTypeFilter().getTypes()) {
            sHandlers.put(type, handler);
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void start() {
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync para task", "base");

        try {
            // The timeout is armed before any other step, so the task still finishes if no ack
            // callback ever arrives.
            scheduleTimeout();

            SyncMergeAckManager rsm = new SyncMergeAckManager(session);
            rsm.addBeforeProcessor(ackCallback);


            SyncPushPackageModel pkgModel = pushModel.syncPushPackage;
            if (pkgModel == null) {
                span.error("[SYNC] sync para pkg model is null");
                rsm.handleAckFailure(null, "model is null", false);
                return;
            }

            dispatchPackage(pkgModel, rsm);
        } finally {
            // Runs in the finally block, so the early return for a null package also closes the
            // span.
            span.end();
        }
    }

    public final void dispatchPackage(SyncPushPackageModel pkgModel, SyncMergeAckManager ackManager) {
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync para task", "base");

        try {
            // A missing package or data list is acked as success, because there is nothing to
            // process.
            if (pkgModel == null || pkgModel.data == null) {
                span.info("[SYNC] para parse data or handler null");
                ackManager.ackSucceeded(null);
                return;
            }

            span.info("sync para down size=" + pkgModel.data.size());

            Map<SyncListener<Object>, SyncBatch> batchMap = new HashMap<>();
            // 将同一批同步数据根据type映射到对应的handler
            for (SyncDataModel dataModel : pkgModel.data) {
                if (dataModel.data == null) {
                    span.error("[SYNC] para parse data is null");
                    continue;
                }

                // This type picks the listener and also keys the ack for a new batch.
                int type = Utils.integerOrZero(dataModel.objectType);
                SyncListener<Object> handler = SyncHandlerRegistry.INSTANCE.findHandler(type);
                if (handler == null) {
                    SyncMonitor.getInstance().reportUnknownType(SyncType.SYNC_PARA, type);
                    span.error("[SYNC] para parse data handler not exist type=" + type);
                    continue;
                }

                try {
                    // If deserialization throws, the catch below drops only this item. Its batch
                    // has not been created yet, so no ack is made for a failed item.
                    Object model = handler.getTypeFilter().isRawData() ? dataModel.data : StrategyRegistry.select("p").deserialize(dataModel.data, handler.getTypeFilter().getModelType(type));
                    // There is one batch per listener, even when the listener covers several
                    // types. For example, items of types 3, 7 and 3 that all map to listener H
                    // make one three-item batch whose ack key is "3".
                    SyncBatch batch = batchMap.get(handler);
                    if (batch == null) {
                        batch = new SyncBatch(ackManager.createAck(Integer.toString(type)));
                        batchMap.put(handler, batch);
                    }

                    // Packaged listeners get each model wrapped with its type, so they can tell
                    // mixed types apart. Other listeners get the bare model.
                    if (handler.isPackaged()) {
                        batch.add(new SyncData(type, model));
                    } else {
                        batch.add(model);

                    }
                } catch (Exception e) {
                    span.error("[SYNC] para parse data err, model not matched type=" + type + " " + e.getMessage());
                }
            }

            // If every item was skipped, the package is acked as success so that it is not left
            // pending.
            if (batchMap.isEmpty()) {
                span.error("[SYNC] para parse data no handler");
                ackManager.ackSucceeded(null);
                return;
            }

            ackManager.cancel();

            // 调用每个handler处理数据
            for (final Map.Entry<SyncListener<Object>, SyncBatch> entry : batchMap.entrySet()) {
                final SyncListener<Object> handler = entry.getKey();
                final SyncBatch itemBatch = entry.getValue();

                // HashMap order is unspecified, so batches start in no fixed order and may run at
                // the same time. Each listener answers through its batch's ack.
                getSyncExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        TraceUtils.logTraceInfo("[TAG] Sync para task", "[SYNC] para dispatch handler " + handler.getTypeFilter().getTypes().toString(), "base");
                        handler.onReceived(itemBatch.items, itemBatch.ack);
                    }
                });
            }
        } finally {
            span.end();
        }
    }

    public final void scheduleTimeout() {
        sMainHandler.postDelayed(timeoutTask, timeoutMs);
    }

    /**
     * Removing the pending callback and then finishing ends the task as soon as an ack outcome
     * arrives.
     */
    public final void cancelTimeout() {
        sMainHandler.removeCallbacks(timeoutTask);

        finish();
    }

    /**
     * Checking and setting the flag under the lock lets onSyncTaskEnd run at most once, even when
     * the timeout and an ack race. The call itself is made outside the lock.
     */
    public final void finish() {
        synchronized (this) {
            if (this.finished) {
                return;
            }
            this.finished = true;
        }
        SyncTaskScheduler.getInstance().onSyncTaskEnd();
    }

    /**
     * Collects one listener's items from a package together with the single ack that covers all of
     * them.
     */
    public static class SyncBatch {
        public List<Object> items = new ArrayList<>();
        public SyncAck ack;

        public SyncBatch(SyncAck ack) {
            this.ack = ack;
        }

        public void add(Object item) {
            items.add(item);
        }
    }
}
