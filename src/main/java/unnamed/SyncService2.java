/*
 * Entry point for sync pushes. Each SyncPushModel is routed to the sync, synca or device sync-info
 * manager, or to a per-unit manager. From that manager's current SyncInfo a SyncTask is created,
 * and the code chooses how the task handles the push. dispatchSyncPush and onSyncDevicePush first
 * wrap the callback with SyncMonitor.trackStatus; then startDownSync, startUnitSyncDown or
 * startDeviceSyncDown do the work. In startDownSync, type 1 calls fetchDiffFromCurrent, type 2
 * calls dispatchTooLong2, packages with all-zero sequence data go straight to handlePush, and the
 * rest must first pass offerTask. The manager fields are shared through the singleton;
 * updateSyncInfo and updateSyncAInfo replace their SyncInfo.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.analytics.WKAlarm;
import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.idl.sync.models.SyncTopicModel;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SyncAInfoManager;
import com.alibaba.wukong.sync.SyncExtensionObject;
import com.alibaba.wukong.sync.SyncMinCreateTimeManager;
import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.sync.deviceSync.SyncDeviceInfoManager;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.sync.impl.SyncInfoManager;
import com.alibaba.wukong.sync.unit.UnitTopicSyncInfoManager;
import com.alibaba.wukong.sync.unit.UnitTopicUtils;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.alibaba.wukong.utils.DebugTools;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.core.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责处理同步的消息，对 tooLong 进行特殊处理，并维护当前的 SyncInfo 以供查询
 */
public class SyncService2 {

    public static final String TAG = "SyncService";

    public static final String SYNC_PREFIX = "sy";

    @Deprecated
    public static final int LEGACY_CODE = 6;

    /**
     * Values of syncPushModel.syncExtraType.type that select the tooLong paths. A missing
     * syncExtraType is read as 0, which takes the normal package path.
     */
    public static final int TOO_LONG_TYPE = 1;

    public static final int TOO_LONG2_TYPE = 2;

    public static SyncService2 instance;
    /**
     * State for SyncType.SYNC pushes; its isIdle also gates isSyncReady.
     */
    public final AbstractSyncInfoManager syncInfoManager = new SyncInfoManager();
    /**
     * State for SyncType.SYNC_A pushes, chosen in dispatchSyncPush.
     */
    public final AbstractSyncInfoManager syncAInfoManager = new SyncAInfoManager();
    /**
     * Used only through onSyncDevicePush; reset and isSyncReady leave it out.
     */
    public final AbstractSyncInfoManager deviceSyncInfoManager = new SyncDeviceInfoManager();

    /**
     * Lazily creates the shared instance while holding the class lock, so concurrent first calls
     * still get one object.
     */
    public static synchronized SyncService2 getInstance() {
        if (instance == null) {
            instance = new SyncService2();
        }
        return instance;
    }

    public void addStreamEventListener(SyncType syncType, String streamName,
                                       SyncCallback listener) {

        // A null listener is reported as a debug error, but registration with AuthManager still
        // goes ahead.
        if (listener == null) {
            DebugTools.reportDebugError("addStreamEventListener null, streamId:", streamName);
        }

        AuthManager.getInstance().addStreamListener(streamName, listener);
        // A listener that also implements IdSetProvider is registered in IdSetRegistry as well;
        // removeStreamEventListener undoes both steps.
        if (listener instanceof IdSetProvider) {
            IdSetRegistry.INSTANCE.register((IdSetProvider) listener);
        }
    }

    /**
     * 添加同步消息监听器
     */
    public void addSyncListener(String streamName, SyncCallback listener) {
        addStreamEventListener(SyncType.SYNC, streamName, listener);
    }

    /**
     * Called from the tooLong2 branch only when the local cursor is not all zero. A null syncInfo
     * still sends the alarm, with empty extras.
     */
    public final void alarmTooLong2(SyncInfo syncInfo) {
        WKAlarm wkAlarm = new WKAlarm();
        wkAlarm.module = "sync";
        HashMap<String, String> map = new HashMap<String, String>();
        if (syncInfo != null) {
            map.put("syncInfo", syncInfo.toString());
        }
        wkAlarm.extras = map;
        wkAlarm.code = 501;
        wkAlarm.desc = "发生TooLong2";
        AnalyticsProxy.getInstance().sendAlarm(wkAlarm);
    }

    /**
     * Calls onTaskEnd on the sync manager, not reset; the synca manager is untouched.
     */
    @Deprecated
    public void resetSyncInfo() {
        syncInfoManager.onTaskEnd();
    }

    public SyncInfo getSyncAInfo() {
        return syncAInfoManager.getSyncInfo();
    }

    public SyncInfo getSyncInfo() {
        return syncInfoManager.getSyncInfo();
    }

    @Deprecated
    public long getMinCreateTime() {
        return SyncMinCreateTimeManager.getInstance().getMinCreateTime();
    }

    /**
     * True only when both the sync and the synca managers are idle; the device manager is not
     * consulted.
     */
    public boolean isSyncReady() {
        return syncInfoManager.isIdle()
                && syncAInfoManager.isIdle();
    }

    public void removeStreamEventListener(SyncType syncType, String streamName,
                                          SyncCallback listener) {

        if (listener == null) {
            DebugTools.reportDebugError("removeStreamEventListener null, streamId:", streamName);
        }

        AuthManager.getInstance().removeStreamListener(streamName, listener);
        if (listener instanceof IdSetProvider) {
            IdSetRegistry.INSTANCE.unregister((IdSetProvider) listener);
        }
    }

    /**
     * 删除同步消息监听器
     */
    public void removeSyncListener(String streamName, SyncCallback listener) {
        removeStreamEventListener(SyncType.SYNC, streamName, listener);
    }

    /**
     * Synchronized on the instance, unlike the push handlers; it resets the sync and synca state
     * but not the device manager.
     */
    public synchronized void reset() {
        syncInfoManager.reset();
        syncAInfoManager.reset();
    }

    /**
     * Routes through dispatchSyncPush as SyncType.SYNC, so it gets the same status tracking and
     * unit check.
     */
    @Deprecated
    public void onSyncPush(SyncPushModel syncPushModel, final TopicMessageHandler.Callback innerCallback) {
        dispatchSyncPush(SyncType.SYNC, syncPushModel, innerCallback);
    }

    public final void startDownSync(AbstractSyncInfoManager syncInfoManager,
                                    final SyncPushModel syncPushModel,
                                    final TopicMessageHandler.Callback innerCallback,
                                    SyncType syncType) {

        // The span is ended in finally, so every early return and every caught Throwable still
        // closes it.
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync down", "base");
        try {

            // A null model is answered with a message and reported. innerCallback must be non-null
            // here, because getId() is called on it.
            if (syncPushModel == null) {
                span.log("[SYNC] SyncPushModel null");
                AckUtils.notifyMessage(innerCallback, "model is null");
                SyncMonitor.getInstance().reportInternalError(syncType, innerCallback.getId(), "SyncPushModel null");
                return;
            }

            // 数据准备
            SyncExtensionObject syncExtension = SyncExtensionObject.fromModel(syncPushModel.syncExtension);
            // syncExtraType 有可能为 null
            int type = syncPushModel.syncExtraType == null ? 0 : Utils.integerOrZero(syncPushModel.syncExtraType.type);
            SyncInfo syncInfo = syncInfoManager.getSyncInfo();
            // Without a SyncInfo no task is created. The callback gets onText with the reason, and
            // the error is reported.
            if (syncInfo == null) {
                span.log("[SYNC] syncInfo null, mid:" + innerCallback.getId());
                innerCallback.onText("syncInfo is null");
                SyncMonitor.getInstance().reportInternalError(syncType, innerCallback.getId(), "syncInfo is null");
                return;
            }
            // 添加push流控跟踪
            if (syncType == SyncType.SYNC) {
                // Flow tracking happens only for SyncType.SYNC, both here and where the ack
                // managers are created below.
                SyncFlowTracker.getInstance().recordPush(syncPushModel);
            }
            // 1. 准备 SyncTask 对象
            SyncTask task = syncInfoManager.createTask(syncInfo);
            // 2. 分发同步任务
            if (type == TOO_LONG_TYPE || type == TOO_LONG2_TYPE) {
                // 2.1 tooLong 模式，直接分发
            } else {
                // Reached only for types other than 1 and 2. A push without a package ends here
                // with a log line and no call on the callback.
                SyncPushPackageModel packageModel = syncPushModel.syncPushPackage;

                // 2.2 不进行任何操作
                if (packageModel == null) {
                    TraceUtils.logTraceInfo(TAG, "startDownSync packageModel null", "base");
                    return;
                }

                long startSeq = Utils.longOrZero(packageModel.startSeq);
                long endSeq = Utils.longOrZero(packageModel.endSeq);
                long maxPts = Utils.longOrZero(packageModel.maxPts);
                long maxHighPts = Utils.longOrZero(packageModel.maxHighPts);
                // Example: a package whose startSeq, endSeq, maxPts and maxHighPts all read as 0
                // counts as unreliable. Its task gets a timeout and is handled at once, bypassing
                // offerTask and its running-task check.
                if (startSeq == 0 && endSeq == 0 && maxPts == 0 && maxHighPts == 0) {
                    span.logDetail("[SYNC] sync unreliable");
                    task.scheduleTimeout();
                    SyncMergeAckManager ackManager = new SyncMergeAckManager(innerCallback);
                    ackManager.syncType = syncType;
                    if (syncType == SyncType.SYNC) {
                        SyncFlowTracker.getInstance().track(ackManager, syncPushModel, false);
                    }
                    task.handlePush(syncPushModel, ackManager);
                    return;
                }
            }
            // When offerTask refuses the task, the push ends here with only a span log and no call
            // on the callback.
            if (!syncInfoManager.offerTask(task)) {
                span.log("[SYNC] sync is running");
                return;
            }
            // 启动超时任务
            task.scheduleTimeout();

            // Both tooLong branches call notifyIfLoggedIn with false before the task starts
            // fetching.
            if (type == TOO_LONG_TYPE) {
                // tooLong 模式
                AckUtils.notifyIfLoggedIn(innerCallback, false);
                StatisticsTools.commitSubCountEvent("Sync", "TooLong", 1.0);
                span.log("[SYNC] sync tooLong");
                task.fetchDiffFromCurrent();
            } else if (type == TOO_LONG2_TYPE) {
                // tooLong2 模式
                AckUtils.notifyIfLoggedIn(innerCallback, false);
                StatisticsTools.commitSubCountEvent("Sync", "TooLong2", 1.0);
                // The alarm is skipped when mHighPts, mPts and mSeq are all 0, as in a fresh
                // cursor. Any nonzero field, say mSeq 42, sends it.
                if (!(syncInfo.mHighPts == 0 && syncInfo.mPts == 0 && syncInfo.mSeq == 0)) {
                    alarmTooLong2(syncInfo);
                }
                span.log("[SYNC] sync tooLong2");
                task.dispatchTooLong2(syncExtension, syncType);
            } else {
                // 生成对应的sync ack
                SyncMergeAckManager ackManager = new SyncMergeAckManager(innerCallback);
                // Normal path: the callback reaches handlePush only through this merge ack
                // manager, tagged with the push's sync type.
                ackManager.syncType = syncType;
                if (syncType == SyncType.SYNC) {
                    SyncFlowTracker.getInstance().track(ackManager, syncPushModel, false);
                }
                task.handlePush(syncPushModel, ackManager);
            }

        } catch (Throwable t) {
            // Any Throwable, including ones from task creation or handling, is logged and reported
            // here rather than rethrown.
            span.log("[SYNC] exec startDownSync exception =" + t.getMessage());
            SyncMonitor.getInstance().reportInternalError(syncType, innerCallback.getId(), "exec startDownSync exception =" + t.getMessage());
        } finally {
            span.end();
        }

    }

    public void dispatchSyncPush(final SyncType syncType, final SyncPushModel syncPushModel, final TopicMessageHandler.Callback innerCallback) {
        // Every push is wrapped with SyncMonitor tracking before routing; a null syncType is
        // tracked under an empty name.
        TopicMessageHandler.Callback ackInnerCallback =
                SyncMonitor.getInstance().trackStatus(syncType != null ? syncType.name() : "", syncPushModel, innerCallback);

        String unit;
        // A non-empty syncExtension.unit takes precedence over syncType and sends the push to a
        // per-unit manager.
        if (syncPushModel != null && syncPushModel.syncExtension != null) {
            unit = syncPushModel.syncExtension.unit;
            if (!TextUtils.isEmpty(unit)) {
                startUnitSyncDown(syncType, syncPushModel, ackInnerCallback, unit);
                return;
            }
        }

        // Only SYNC_A and SYNC are routed here; any other syncType, including null, ends without
        // calling the callback.
        if (SyncType.SYNC_A == syncType) {
            // 启动同步任务
            startDownSync(syncAInfoManager, syncPushModel, ackInnerCallback, syncType);
        } else if (SyncType.SYNC == syncType) {
            // 启动同步任务
            startDownSync(syncInfoManager, syncPushModel, ackInnerCallback, syncType);
        }
    }

    /**
     * Device pushes skip dispatchSyncPush and its unit check and use deviceSyncInfoManager.
     */
    public void onSyncDevicePush(SyncPushModel syncPushModel, final TopicMessageHandler.Callback innerCallback) {
        // 启动同步任务
        TopicMessageHandler.Callback callback = SyncMonitor.getInstance().trackStatus(SyncType.SYNC_DEVICE.name(), syncPushModel, innerCallback);
        startDeviceSyncDown(deviceSyncInfoManager, syncPushModel, callback);
    }

    public final void startDeviceSyncDown(AbstractSyncInfoManager syncInfoManager,
                                          final SyncPushModel syncPushModel,
                                          final TopicMessageHandler.Callback innerCallback) {

        // There is no catch here, unlike in startDownSync, so exceptions from task creation or
        // handlePush propagate after the span ends.
        TraceSpan span = TraceUtils.startTrace("[TAG] SyncDevice down", "base");
        try {

            if (syncPushModel == null) {
                span.log("[SYNCDevice] SyncDevice PushModel null");
                AckUtils.notifyMessage(innerCallback, "model is null");
                return;
            }

            // 数据准备
            SyncInfo syncInfo = null;
            // 1. 准备 SyncTask 对象
            SyncTask task = syncInfoManager.createTask(syncInfo);
            // 2. 分发同步任务
            SyncPushPackageModel packageModel = syncPushModel.syncPushPackage;

            // 2.2 不进行任何操作
            if (packageModel == null) {
                // A missing package returns without answering the callback.
                span.log("[SYNCDevice] SyncDevice PushModel packageModel null");
                return;
            }

            // createTask was given a null SyncInfo, and every push with a package takes this path
            // with mergeFlag set; offerTask is never called.
            span.logDetail("[SYNCDevice] syncDevice unreliable");
            task.scheduleTimeout();
            SyncMergeAckManager ackManager = new SyncMergeAckManager(innerCallback);
            ackManager.mergeFlag = true;
            ackManager.syncType = SyncType.SYNC_DEVICE;
            task.handlePush(syncPushModel, ackManager);


        } finally {
            span.end();
        }
    }

    public final void startUnitSyncDown(final SyncType syncType, @NonNull final SyncPushModel syncPushModel,
                                        final TopicMessageHandler.Callback innerCallback, @NonNull final String unit) {

        // 能够进入此分支的一定有 syncExtension，不过有可能 syncExtraType 为 null
        UnitTopicUtils.getTypeName(syncType);
        // Same type rule as in startDownSync: a missing syncExtraType gives 0.
        int type = syncPushModel.syncExtraType == null ? 0 : Utils.integerOrZero(syncPushModel.syncExtraType.type);
        // The manager is looked up by sync type, unit and push type, and the returned SyncUnit is
        // passed to startDownSync as the sync-info manager.
        SyncUnit syncInfo = UnitTopicSyncInfoManager.InstanceHolder.getInstance().getInfoManager(syncType, unit, type);

        if (syncInfo != null) {
            TraceUtils.logSyncSdk(TAG, "startUnitSyncDown, topic:", syncInfo.getTopic(), ", unit:", syncInfo.getUnit(), ", mid:", innerCallback.getId());
            startDownSync(syncInfo, syncPushModel, innerCallback, syncType);
        } else {
            TraceUtils.logSyncSdk(TAG, "startUnitSyncDown manager is null!!!");
            // With no manager for the unit, the push is answered with ILLEGAL_SYNC_STATE and a
            // note that tooLong2 must come first.
            AckUtils.notifyStatus(innerCallback, Constants.Status.ILLEGAL_SYNC_STATE, "should sync tooLong2 first");
        }

    }

    /**
     * Takes the "synca" entry. A null map, or a null result from fromModel, falls back to
     * SyncUtils.createSyncInfo("synca"), so the manager is updated either way.
     */
    public void updateSyncAInfo(Map<String, SyncTopicModel> updateSyncList) {
        SyncInfo syncInfo = null;
        if (updateSyncList != null) {
            syncInfo = SyncInfo.fromModel(
                    SyncTopicModel.toInfoModel(
                            updateSyncList.get("synca"),
                            "synca"
                    )
            );
        }

        if (syncInfo == null) {
            syncInfo = SyncUtils.createSyncInfo("synca");
        }

        TraceUtils.logSyncSdk(TAG, "updateSyncAInfo:", syncInfo);
        syncAInfoManager.updateSyncInfo(syncInfo);
    }

    /**
     * Same steps as updateSyncAInfo, using the "sync" key and syncInfoManager.
     */
    public void updateSyncInfo(Map<String, SyncTopicModel> updateSyncList) {
        SyncInfo syncInfo = null;
        if (updateSyncList != null) {
            syncInfo = SyncInfo.fromModel(
                    SyncTopicModel.toInfoModel(
                            updateSyncList.get("sync"),
                            "sync"
                    )
            );
        }

        if (syncInfo == null) {
            syncInfo = SyncUtils.createSyncInfo("sync");
        }

        TraceUtils.logSyncSdk(TAG, "updateSyncInfo:", syncInfo);
        syncInfoManager.updateSyncInfo(syncInfo);
    }

}
