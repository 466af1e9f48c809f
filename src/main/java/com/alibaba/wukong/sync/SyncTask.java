/*
 * Keeps the local sync position (SyncInfo) for one topic and unit, and decides what each incoming
 * push package does to it. handlePush compares a package's seq and pts range with syncInfo, then
 * dispatches it, only advances its timestamp, acks it as stale, or fails it and fetches a diff.
 * New positions are committed only inside BeforeProcessors that the SyncMergeAckManager runs, and
 * only when infoManager accepts them in updateSyncInfo. dispatchData turns a package into one ack
 * and one item batch per handler and runs each handler on the subclass executor. Timeout
 * cancellation and the timeout task both go through startSync, which reports task end to
 * infoManager.
 */
package com.alibaba.wukong.sync;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.analytics.WKAlarm;
import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.sync.impl.SyncRpc;
import com.alibaba.wukong.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.AuthServiceWrapper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback15;
import unnamed.StrategyRegistry;
import unnamed.SyncCallback;
import unnamed.SyncHandlerRegistry;
import unnamed.SyncListener;
import unnamed.SyncMergeAckManager;
import unnamed.SyncMergeAckManager.BeforeProcessor;
import unnamed.SyncMonitor;
import unnamed.TraceSpan;

public abstract class SyncTask {
    /**
     * The last committed position. handlePush reads it to compute the expected next seq, and only
     * updateSyncInfo replaces it.
     */
    public volatile SyncInfo syncInfo;

    /**
     * Set by startSync; once true, later startSync calls return early.
     */
    public volatile boolean started = false;

    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    /**
     * Delay in milliseconds used by scheduleTimeout. setTimeout ignores zero and negative values.
     */
    public volatile int timeout = DEFAULT_TIMEOUT;

    /**
     * Static and bound to the main looper, so every task's timeoutTask runs on the main thread.
     * removeCallbacks takes this task's own timeoutTask, so only this task's posting is cancelled.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static SyncRpc rpc = new SyncRpc();

    public final AbstractSyncInfoManager infoManager;

    public SyncTask(@NonNull AbstractSyncInfoManager infoManager, SyncInfo info) {
        this.syncInfo = info;
        this.infoManager = infoManager;
    }

    public abstract Map<Integer, SyncDataHandler<Object>> getHandlers();
    /**
     * Each handler callback and the TooLong2 listener notification run on this executor, off the
     * caller's thread.
     */
    public abstract Executor getExecutor();

    public boolean isStarted() {
        return started;
    }

    /**
     * With no listeners, ackLatestState acks on the client's behalf. Otherwise the server state is
     * fetched, and TooLong2Callback hands each listener its own ack. The unit is read once here
     * and travels with the callback.
     */
    public void dispatchTooLong2(@Nullable SyncExtensionObject object, final SyncType type) {
        final List<SyncCallback> listeners = getListeners(object);
        if (listeners == null || listeners.isEmpty()) {
            // do ack
            ackLatestState();
            return;
        }

        final String unit = infoManager.getUnit();

        // 请求
        rpc.fetchState(syncInfo, unit, new TooLong2Callback(this, type, unit, object, listeners));
    }

    /**
     * 根据类型分别dispatchHandler
     * @param model
     * @param object 扩展字段
     */
    // all handler use the same ack manager, be careful when no one cancel或者时序
    public void dispatchData(final SyncPushPackageModel model, SyncExtensionObject object,
            final SyncMergeAckManager ackManager, final int reconnectType, final int xpnState) {
        // Items are grouped per handler instance, so a handler registered for several object types
        // gets one batch and one ack per call. Every ack is created from the same ackManager, so
        // the merged ack completes only when all of them are answered.
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync task", "base");
        try {
            // Nothing to deliver: ack success at once, so BeforeProcessors the caller already
            // registered still get their turn.
            if (model == null || model.data == null) {
                span.info("[SYNC] parse data or handler null");
                ackManager.ackSucceeded(null);
                return;
            }

            // pushType falls back to 0 without an extension or bizContext. It ends up in the ack's
            // retry-count field below.
            final int pushType = Utils.integerOrZero(object != null && object.bizContext != null ? object.bizContext.pushType
                    : 0);
            String unit = object != null ? object.unit : "";
            List<SyncDataModel> dataModels = model.data;

            span.info("sync down size=" + dataModels.size() + "，reconnectType=" + reconnectType + "，xpnState="
                    + xpnState + "，pushType=" + pushType + "，unit=" + unit + "，hasMore=" + model.hasMore);

            Map<SyncListener<?>, DataBatch> handlersMap = new HashMap<SyncListener<?>, DataBatch>();
            for (SyncDataModel dataModel : dataModels) {
                // An item without payload is skipped and creates no ack.
                if (dataModel.data == null) {
                    span.error("[SYNC] parse data is null");
                    continue;
                }

                int type = Utils.integerOrZero(dataModel.objectType);
                SyncListener<Object> handler = findHandler(type, object);
                // Items of an unregistered type are dropped after reporting; they do not block the
                // ack.
                if (handler == null) {
                    span.error("[SYNC] parse data handler not exist type=" + type);
                    SyncMonitor.getInstance().reportUnknownType(ackManager.getSyncType(), type);
                } else {
                    try {
                        Object data = null;
                        // Raw-data handlers get the payload as received. Others get it
                        // deserialized into the model class the filter maps to this type.
                        if (handler.getTypeFilter().isRawData() ) {
                            data = dataModel.data;
                        } else {
                            data = StrategyRegistry.select("p").deserialize(
                                    dataModel.data,
                                    handler.getTypeFilter().getModelType(type)
                            );
                        }

                        // The batch and its ack are created only after a successful parse. A
                        // handler whose items all fail to parse therefore gets no ack and is not
                        // called. The ack is tagged with the first type seen for that handler.
                        DataBatch batch = handlersMap.get(handler); // 是否已经被创建了
                        if (batch == null) {
                            batch = new DataBatch(ackManager.createAck(Integer.toString(type)));
                            handlersMap.put(handler, batch);
                        }

                        // Packaged handlers receive SyncData(type, data), so a mixed-type batch
                        // stays distinguishable. Other handlers get bare models.
                        if (handler.isPackaged()) {
                            batch.add(new SyncData(type, data));
                        } else {
                            batch.add(data);
                        }
                    } catch (Exception e) {
                        // Only this item is lost. Earlier items already in the handler's batch are
                        // still delivered.
                        span.error("[SYNC] parse data err, model not matched type=" + type + " " + e.getMessage());
                        reportModelError(type, model);
                        SyncMonitor.getInstance().reportInternalError(ackManager.getSyncType(),
                                ackManager.getSyncId(), "parse data err, model not matched type=" + type + " " + e.getMessage());
                    }
                }
            }

            // If every item was dropped, the round is acked as succeeded so it does not wait on
            // handlers. Otherwise ackManager.cancel runs before any handler is scheduled, which
            // clears the caller-side timeout while handlers work asynchronously.
            if (handlersMap.isEmpty()) {
                span.error("[SYNC] parse data no handler");
                ackManager.ackSucceeded(null);
            } else {
                // 异步执行handler回调，回调前清除调用端的超时权限
                ackManager.cancel();

                // 分别处理每一种类型
                for (Map.Entry<SyncListener<?>, DataBatch> handlerEntry : handlersMap.entrySet()) {
                    @SuppressWarnings("unchecked")
                    final SyncListener<Object> handler = (SyncListener<Object>) handlerEntry.getKey();
                    final DataBatch batch = handlerEntry.getValue();
                    // Handlers run independently on the executor; this code sets no order between
                    // them.
                    getExecutor().execute(new Runnable() {

                        @Override
                        public void run() {
                            TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] dispatch handler "
                                    + handler.getTypeFilter().getTypes().toString(), "base");

                            // The ack's status, result code and retry count carry reconnectType,
                            // xpnState and pushType to the handler.
                            SyncAck ack = DataBatch.ackOf(batch);
                            if (ack != null) {
                                ack.setStatus(reconnectType);
                                ack.setResultCode(xpnState);
                                ack.setRetryCount(pushType);
                            }
                            handler.onReceived(DataBatch.itemsOf(batch), DataBatch.ackOf(batch));
                        }
                    });
                }
            }
        } finally {
            span.end();
        }
    }

    /**
     * Four-way routing. An all-zero package dispatches without moving syncInfo. A package at
     * exactly the current seq and pts with a newer timestamp only commits the timestamp. A stale
     * package is acked, or refetched when its pts are ahead. A contiguous or overlapping range is
     * dispatched and committed after handlers ack. A gap or an inverted range fails.
     */
    public void handlePush(SyncPushModel pushModel, final SyncMergeAckManager ackManager) {
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync task", "base");
        try {
            if (pushModel == null || pushModel.syncPushPackage == null) {
                span.error("[SYNC] sync pkg model is null, mid:" + ackManager.getSyncId());
                // ackListener is attached before fail, so this ack manager also carries the
                // timeout cancellation.
                ackManager.addBeforeProcessor(ackListener);
                ackManager.fail("model is null");
                SyncMonitor.getInstance().reportInternalError(ackManager.getSyncType(),
                        ackManager.getSyncId(), "sync pkg model is null");
                return;
            }

            final SyncPushPackageModel model = pushModel.syncPushPackage;

            SyncExtensionObject object = SyncExtensionObject.fromModel(pushModel.syncExtension);

            // Both values default to 0 when the push has no extension.
            int reconnectType = pushModel.syncExtension == null ? 0 : Utils
                    .integerOrZero(pushModel.syncExtension.reconnectType);
            int xpnState = pushModel.syncExtension == null ? 0 : Utils
                    .integerOrZero(pushModel.syncExtension.xpnState);

            // Example: with mSeq=10, next is 11.
            long next = syncInfo.mSeq + 1;
            long startSeq = Utils.longOrZero(model.startSeq);
            long endSeq = Utils.longOrZero(model.endSeq);

            if (startSeq == 0 && endSeq == 0 &&
                    Utils.longOrZero(model.maxPts) == 0 && Utils.longOrZero(model.maxHighPts) == 0) { // 正常数据派发
                // A package with no seq or pts carries no position, so syncInfo stays as is.
                // ackListener only cancels the timeout.
                span.info("[SYNC] normal start=end=maxPts:0");

                // no need to update sync info
                ackManager.addBeforeProcessor(ackListener);
                dispatchData(model, object, ackManager, reconnectType, xpnState);
            } else if (startSeq == syncInfo.mSeq && endSeq == syncInfo.mSeq &&
                    Utils.longOrZero(model.maxPts) == syncInfo.mPts &&
                    Utils.longOrZero(model.maxHighPts) == syncInfo.mHighPts &&
                    Utils.longOrZero(model.timestamp) > syncInfo.mTimestamp) { // 正常数据派发
                // Example: local mSeq=10 with matching pts, and a push with start=end=10 and a
                // newer timestamp. No data is dispatched; the ack succeeds at once and prepare
                // commits the new timestamp.
                span.info("[SYNC] timestamp update start=end:" + startSeq +
                                " cur timestamp:" + syncInfo.mTimestamp +
                        " new timestamp:" + model.timestamp);

                ackManager.addBeforeProcessor(new BeforeProcessor() {

                    @Override
                    public void rollback() { // 取消超时定时器
                        cancelTimeout();
                    }

                    @Override
                    public boolean prepare() {
                        SyncInfo info = buildInfo(model);

                        boolean updated = updateSyncInfo(info);
                        recordMinCreateTime(model);
                        cancelTimeout(); // 取消超时定时器
                        // Unlike ackListener, this returns whether the new info was accepted.
                        return updated;
                    }
                });
                ackManager.ackSucceeded(null);
            } else { // 判断连续性
                // 版本号没连续需要补齐数据，版本号连续正常ack
                if (next > endSeq) {
                    /**
                     * 判断pts历史是否相同
                     */
                    long maxPtsModel = Utils.longOrZero(model.maxPts);
                    long maxHighPtsModel = Utils.longOrZero(model.maxHighPts);
                    // Example: mSeq=10 and endSeq=8 make next 11 > 8, so the package was already
                    // seen. If its maxPts or maxHighPts is still above the local value, local
                    // state lags on pts; the push is failed and a diff is fetched from the current
                    // syncInfo.
                    if (syncInfo.mPts < maxPtsModel || syncInfo.mHighPts < maxHighPtsModel) {
                        span.error("[SYNC] normal next:" + next + " > end:" + endSeq
                                + ", but pts " + syncInfo.mPts + "<" + maxPtsModel
                                + " or highPts " + syncInfo.mHighPts + "<" + maxHighPtsModel);

                        // sync info update ahead
                        ackManager.fail("seq & pts not match");

                        // fetch from current
                        fetchDiff(syncInfo, xpnState);
                        SyncMonitor.getInstance().reportInternalError(ackManager.getSyncType(),
                                ackManager.getSyncId(), "seq & pts not match");
                        return;
                    }

                    // no need to update sync info
                    span.error("[SYNC] normal next:" + next + " > end:" + endSeq);
                    // Stale but consistent: no dispatch and no syncInfo change, only the min
                    // create time and an ack.
                    recordMinCreateTime(model);
                    ackManager.addBeforeProcessor(ackListener);
                    ackManager.ackSucceeded(null);
                } else if (next < startSeq) {
                    // Example: mSeq=10 and startSeq=13 leave 11 and 12 missing. The push fails and
                    // a diff is fetched to fill the gap.
                    span.error("[SYNC] normal seq out of sync. next:" + next +
                            " start:" + startSeq + " end:" + endSeq);

                    // sync info update ahead
                    ackManager.fail("seq out of sync");

                    SyncMonitor.getInstance().reportInternalError(ackManager.getSyncType(),
                            ackManager.getSyncId(), "seq out of sync");

                    // fetch from current
                    fetchDiff(syncInfo, xpnState);
                } else if (startSeq > endSeq) {
                    // An inverted range fails without a refetch.
                    span.error("[SYNC] normal start:" + startSeq + " > end:" + endSeq);

                    // sync info update ahead
                    ackManager.fail("startSeq large than endSeq");

                    SyncMonitor.getInstance().reportInternalError(ackManager.getSyncType(),
                            ackManager.getSyncId(), "startSeq large than endSeq");
                } else { // next ~ start, end
                    // Reached when startSeq <= next <= endSeq. With mSeq=10, both 11..15 and 9..15
                    // land here, so overlapping packages are dispatched again. After handlers ack,
                    // syncInfo moves to endSeq (15).
                    span.info("[SYNC] normal next=start:" + startSeq + " end:" + endSeq + ", mid:" + ackManager.getSyncId());

                    // 先回调handler，后变更ack的callback & 回调一次handler
                    ackManager.addBeforeProcessor(new BeforeProcessor() {
                        @Override
                        public void rollback() { // 取消超时定时器
                            cancelTimeout();
                        }

                        @Override
                        public boolean prepare() {
                            SyncInfo info = buildInfo(model);

                            TraceUtils.logSyncSdk("[SYNC]", "update sync info, mid:", ackManager.getSyncId(), ", package sync info:",
                                    info, ", uid:", AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId());
                            boolean updated = updateSyncInfo(info);
                            recordMinCreateTime(model);
                            cancelTimeout(); // 取消超时定时器
                            return updated;
                        }
                    });
                    // The processor must already be registered, since dispatchData may ack
                    // immediately.
                    dispatchData(model, object, ackManager, reconnectType, xpnState);
                }
            }
        } finally {
            span.end();
        }
    }

    /**
     * Returns null for a null model. The seq comes from endSeq and topic and unit from
     * infoManager. mTooLong2Tag is left empty here; updateSyncInfo may carry it over.
     */
    public final SyncInfo buildInfo(SyncPushPackageModel model) {
        if (model == null)
            return null;

        SyncInfo info = new SyncInfo();
        info.mPts = Utils.longOrZero(model.maxPts);
        info.mSeq = Utils.longOrZero(model.endSeq);
        info.mTimestamp = Utils.longOrZero(model.timestamp);
        info.mHighPts = Utils.longOrZero(model.maxHighPts);
        info.mTopic = infoManager.getTopic();
        info.mUnit = infoManager.getUnit();
        return info;
    }

    /**
     * The failOver flag picks the registry mode and is false when there is no extension object.
     */
    public SyncListener<Object> findHandler(int type, SyncExtensionObject object) {
        return SyncHandlerRegistry.INSTANCE.findHandlerByMode(type, object != null && object.failOver);
    }

    /**
     * Ignores object here and returns the auth manager's sync callbacks.
     */
    public List<SyncCallback> getListeners(@Nullable SyncExtensionObject object) {
        return AuthManager.getInstance().getSyncCallbacks();
    }

    /**
     * When the delay elapses, timeoutTask calls startSync whether or not an ack came back.
     */
    public void scheduleTimeout() {
        handler.postDelayed(timeoutTask, timeout);
    }

    /**
     * Removing the pending timeout and starting the sync right away lets an ack path end the task
     * early instead of waiting for the delay.
     */
    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);

        // 取消超时定时器，启动同步任务
        startSync();
    }

    public void setTimeout(int millis) {
        if (millis > 0) {
            timeout = millis;
        }
    }

    /**
     * infoManager.onTaskEnd runs on the first call; the started flag makes later calls return
     * early.
     */
    public final void startSync() {
        if (started)
            return;

        infoManager.onTaskEnd(); // 开始同步下一个请求，只能调用一次
        started = true;
    }

    public void fetchDiffFromCurrent() {
        fetchDiff(this.syncInfo, 0); // xpnState, no push
    }

    /**
     * The DiffCallback keeps this info. Its continuity check and fallback ack use it, even if
     * syncInfo changes before the reply.
     */
    public final void fetchDiff(SyncInfo info, int xpnState) {
        rpc.fetchDiff(info, infoManager.getUnit(), new DiffCallback(this, info, xpnState));
    }

    /**
     * Fetches the server's state. If infoManager accepts it as newer, that state is acked;
     * otherwise, or on an RPC error, only the timeout is cancelled.
     */
    public final void ackLatestState() {
        rpc.fetchState(syncInfo, infoManager.getUnit(),
                new ResultCallback15<SyncInfo>() {

                    @Override
                    public void onException(String code, String reason) {
                        cancelTimeout();
                    }

                    @Override
                    public void onSuccess(
                            SyncInfo info) { // 更新本地同步信息，再ackSucceeded
                        TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] tooLong2 getState success no listeners " + info.toString(),
                                "base");

                        boolean updated = updateSyncInfo(info);
                        if (updated) { // sync info update ahead
                            ackDiff(info);
                        } else {
                            cancelTimeout();
                        }
                    }

                    @Override
                    public void onProgress(SyncInfo progress, int percent) {

                    }

                });
    }

    /**
     * Cancels the timeout first, which starts the next sync before the ack is sent. The RPC result
     * is not observed, since no callback is passed.
     */
    public final void ackDiff(SyncInfo info) {
        TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] ackDiff seq=" + info.mSeq, "base");
        cancelTimeout();
        rpc.sendAckDiff(info, infoManager.getUnit(), null);
    }

    /**
     * infoManager decides acceptance. On success an empty mTooLong2Tag on the new info is filled
     * from the previous syncInfo; the passed object itself is modified and then becomes syncInfo.
     */
    public final boolean updateSyncInfo(SyncInfo info) {
        if (infoManager.updateSyncInfo(info)) {
            if (TextUtils.isEmpty(info.mTooLong2Tag) && syncInfo != null
                    && !TextUtils.isEmpty(syncInfo.mTooLong2Tag))
                info.mTooLong2Tag = syncInfo.mTooLong2Tag;

            syncInfo = info;

            return true;
        }
        TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] update syncInfo seq=" + info.mSeq, "base");

        return false;
    }

    public final void recordMinCreateTime(SyncPushPackageModel model) {
        // Only the topic "sync" records minimum create times.
        if ("sync".equals(infoManager.getTopic())) {
            SyncMinCreateTimeManager.getInstance().saveFromPackage(infoManager.getUnit(), model);
        }
    }

    /**
     * Instance field, so each task posts and removes its own runnable on the shared handler.
     */
    public Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            startSync();
        }
    };

    /**
     * Shared by every ack manager this task registers it with. prepare always succeeds and both
     * paths only cancel the timeout.
     */
    public BeforeProcessor ackListener = new BeforeProcessor() {
        @Override
        public void rollback() {
            cancelTimeout();
        }

        @Override
        public boolean prepare() {
            cancelTimeout();
            return true;
        }
    };

    public final void fetchDiffDefault(SyncInfo info) {
        fetchDiff(info, 0); // xpnState, no push
    }

    /**
     * Pairs the single ack created for one handler with all items routed to it in one dispatch.
     */
    public static class DataBatch {

        public DataBatch(SyncAck ack) {
            this.ack = ack;
        }

        public SyncAck getAck() {
            return ack;
        }

        public List<Object> getItems() {
            return items;
        }

        public SyncAck ack;
        public List<Object> items = new ArrayList<>();

        /**
         * Returns the backing list itself, so the handler sees the same items the batch collected.
         */
        public static List itemsOf(DataBatch dataBatch) {
            return dataBatch.items;
        }

        public static SyncAck ackOf(DataBatch dataBatch) {
            return dataBatch.ack;
        }

        public void add(Object object) {
            items.add(object);
        }
    }

    /**
     * Sends an analytics alarm with the package's seq and pts range, so a model mismatch can be
     * matched to its package.
     */
    public final void reportModelError(int type, SyncPushPackageModel req) {
        WKAlarm alarm = new com.alibaba.wukong.analytics.WKAlarm();
        alarm.module = "sync";

        Map<String, String> content = new HashMap<String, String>();
        content.put("objType", type + "");
        content.put("maxPts", Utils.longOrZero(req.maxPts) + "");
        content.put("maxHighPts", Utils.longOrZero(req.maxHighPts) + "");
        content.put("startSeq", Utils.longOrZero(req.startSeq) + "");
        content.put("endSeq", Utils.longOrZero(req.endSeq) + "");
        content.put("timestamp", Utils.longOrZero(req.timestamp) + "");

        alarm.content = content;
        alarm.code = 510;
        alarm.message = "同步协议数据model错误";
        AnalyticsProxy.getInstance().sendAlarm(alarm);
    }
}
