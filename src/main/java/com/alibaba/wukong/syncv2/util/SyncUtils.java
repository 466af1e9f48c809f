/*
 * Static helpers that sit between the native sync-v2 library and the older v1 sync state. loadSo
 * loads the native library and records the result in soLoaded. fetchSyncV2Context depends on that
 * load and reads the stored v2 context from the per-account directory that getSyncDataPath builds,
 * while buildSyncV1Context assembles the v1 context from SyncService2 and the unit-topic manager.
 * migrateSyncInfoToV1 joins the two, copying v2 state into the v1 stores when the last session
 * used v2. Handler lookup and removal go through a reflected field of
 * MessageHandlerRegistry.INSTANCE, cached in handlerMapField, and outcomes are logged through
 * TraceUtils and reported to SyncV2MonitorUtil.
 */
package com.alibaba.wukong.syncv2.util;

import android.text.TextUtils;

import com.alibaba.android.sync.SyncDataExtend;
import com.alibaba.android.sync.SyncDispatchTimeoutOption;
import com.alibaba.android.sync.SyncErrClientCode;
import com.alibaba.android.sync.SyncError;
import com.alibaba.android.sync.SyncLogLevel;
import com.alibaba.android.sync.SyncManager;
import com.alibaba.android.sync.SyncRetryExponential;
import com.alibaba.android.sync.SyncStreamCachePreference;
import com.alibaba.android.sync.SyncStreamPreference;
import com.alibaba.android.sync.SyncStreamRetryPreference;
import com.alibaba.android.sync.SyncStreamTimeoutPreference;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncChannelListModel;
import com.alibaba.wukong.idl.sync.models.SyncContextModel;
import com.alibaba.wukong.idl.sync.models.SyncInfoModelList;
import com.alibaba.wukong.idl.sync.models.SyncTopicModel;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncMinCreateTimeManager;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.sync.unit.UnitTopicSyncInfoManager;
import com.alibaba.wukong.sync.unit.UnitTopicUtils;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AuthServiceWrapper;
import unnamed.MessageHandlerRegistry;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SyncLogger;
import unnamed.SyncMergeAckManager;
import unnamed.SyncService2;
import unnamed.TopicMessageHandler;

public class SyncUtils {

    public static final String TAG = "SyncUtils";
    /**
     * Set by getHandlerMap on its first successful lookup and reused afterwards.
     */
    public static Field handlerMapField;
    /**
     * Written only by loadSo; volatile so that a load finished on one thread lets calls on other
     * threads return at once, and reset to false whenever a load attempt throws.
     */
    public static volatile boolean soLoaded = false;

    /**
     * Only logs the handler registered for the topic (its hash code, or 0 when none is registered)
     * and changes nothing; when the registry map cannot be read, nothing is logged.
     */
    public static void checkHandler(String topic) {
        TopicMessageHandler<Object> receiverMessageHandler;
        Map<String, TopicMessageHandler<Object>> map = getHandlerMap();
        if (map != null) {
            receiverMessageHandler = map.get(topic);
            TraceUtils.logSyncV2(TAG, "checkHandler topic:", topic, ", receiverMessageHandler:", receiverMessageHandler != null ? receiverMessageHandler.hashCode() : 0);
        }
    }

    /**
     * load sync v2 so
     */
    public static boolean loadSo() {
        // Once a load has succeeded, later calls skip both the reload and the monitor report.
        if (soLoaded) {
            return true;
        }

        // Throwable rather than Exception is caught because a missing or incompatible native
        // library raises an Error such as UnsatisfiedLinkError; it then yields false instead of
        // crashing, and the failure is reported on the load rate.
        try {
            System.loadLibrary("DtSync");
            soLoaded = true;
            TraceUtils.logSyncV2(TAG, "load so success");
            SyncV2MonitorUtil.InstanceHolder.getInstance().clearLoadRate();
        } catch (Throwable e) {
            soLoaded = false;
            TraceUtils.logSyncV2(TAG, "load so error,", e.getMessage());
            SyncV2MonitorUtil.InstanceHolder.getInstance().reportLoadError(e);
        }

        return soLoaded;
    }

    /**
     * Builds a SyncInfo with every counter at 0 and an empty tag for a topic with no stored state;
     * buildSyncV1Context uses it as the fallback, and mUnit is not set here.
     */
    public static SyncInfo createSyncInfo(String topic) {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.mSeq = 0;
        syncInfo.mPts = 0;
        syncInfo.mHighPts = 0;
        syncInfo.mTimestamp = 0;
        syncInfo.mTooLong2Tag = "";
        syncInfo.mTopic = topic;
        return syncInfo;
    }

    /**
     * Same zeroed state as createSyncInfo, with the unit set as well.
     */
    public static SyncInfo createSyncInfoWithUnit(String topic, String unit) {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.mSeq = 0;
        syncInfo.mPts = 0;
        syncInfo.mHighPts = 0;
        syncInfo.mTimestamp = 0;
        syncInfo.mTooLong2Tag = "";
        syncInfo.mTopic = topic;
        syncInfo.mUnit = unit;
        return syncInfo;
    }

    /**
     * Reads the registry's private handler map (field "a") by reflection.
     */
    @Nullable
    public static Map<String, TopicMessageHandler<Object>> getHandlerMap() {
        try {
            // The field lookup and setAccessible run only while nothing is cached; later calls
            // reuse the cached Field.
            if (handlerMapField == null) {
                handlerMapField = MessageHandlerRegistry.class.getDeclaredField("a");
                handlerMapField.setAccessible(true);
            }
            // The value read is the registry's own map object rather than a copy, so
            // removeHandler's removal changes the live registry.
            Map<String, TopicMessageHandler<Object>> handlerMap = (Map<String, TopicMessageHandler<Object>>) handlerMapField.get(MessageHandlerRegistry.INSTANCE);
            return handlerMap;
        } catch (Exception e) {
            TraceUtils.logSyncV2(TAG, "unsubscribe error: ", e.getMessage());
        }
        return null;
    }

    /**
     * 获取同步数据文件的根目录(每个用户账号单独一个目录)
     */
    @NonNull
    public static String getSyncDataPath() {
        // The path is <app files dir>/sync_sdk/<openId>, so each account gets its own directory;
        // for example, openId 42 gives .../files/sync_sdk/42.
        AuthServiceWrapper contextHolder = AuthServiceWrapper.SingletonHolder.INSTANCE;
        long openId = contextHolder.getOpenId();

        StringBuilder path = new StringBuilder();
        path.append(contextHolder.getContext().getFilesDir().getPath())
                .append(File.separator)
                .append("sync_sdk")
                .append(File.separator)
                .append(openId);
        String syncPath = path.toString();
        File checkDir = new File(syncPath);
        // A missing directory is created, but a mkdirs failure is only logged and the path is
        // still returned, so callers can receive a path that does not exist.
        if (!checkDir.exists() || !checkDir.isDirectory()) {
            boolean mkdirs = checkDir.mkdirs();
            TraceUtils.logSyncV2(TAG, "mkdirs result:", mkdirs);
        }

        TraceUtils.logSyncV2(TAG, "sync info v2 path, openId:", openId, ", path:", syncPath);
        return syncPath;
    }

    @NonNull
    public static SyncStreamPreference createStreamPreference(String typeId) {
        SyncStreamPreference streamPreference = new SyncStreamPreference();
        // Stream id and name both take typeId, with null mapped to an empty string.
        streamPreference.streamId = typeId != null ? typeId : "";
        streamPreference.streamName = typeId != null ? typeId : "";

        SyncStreamTimeoutPreference timeoutPreference = createStreamTimeoutPreference();
        streamPreference.timeoutPreference = timeoutPreference;

        // One SyncRetryExponential, built with its no-arg constructor, is passed as both arguments
        // of the retry preference.
        SyncRetryExponential exponential = new SyncRetryExponential();
        SyncStreamRetryPreference retryPreference = new SyncStreamRetryPreference(exponential, exponential);
        streamPreference.retryPreference = retryPreference;

        SyncStreamCachePreference cachePreference = new SyncStreamCachePreference();
        streamPreference.cachePrefernce = cachePreference;

        return streamPreference;
    }

    /**
     * Create SyncContext for version 1.0
     */
    @NonNull
    public static SyncContextModel buildSyncV1Context() {
        // build v1 SyncContextModel
        SyncInfo syncInfo = SyncService2.getInstance().getSyncInfo();
        // Missing state for either fixed topic is replaced by a zeroed SyncInfo, so the context
        // always carries both the "sync" and the "synca" entries.
        if (syncInfo == null) {
            syncInfo = SyncUtils.createSyncInfo("sync");
        }

        SyncContextModel syncContextModel = new SyncContextModel();
        syncContextModel.topics = new HashMap<String, SyncTopicModel>();
        syncContextModel.topics.put("sync", SyncInfo.toSyncTopicModel(syncInfo));

        syncInfo = SyncService2.getInstance().getSyncAInfo();
        if (syncInfo == null) {
            syncInfo = SyncUtils.createSyncInfo("synca");
        }
        syncContextModel.topics.put("synca", SyncInfo.toSyncTopicModel(syncInfo));

        syncContextModel.unitTopics = new HashMap<String, SyncChannelListModel>();
        List<String> unitTopics = UnitTopicUtils.getTopicNames();
        for (String topic : unitTopics) {
            // Unit topics with empty names are skipped, as are those whose channel list converts
            // to null, so unitTopics can be empty but is never null.
            if (TextUtils.isEmpty(topic)) {
                continue;
            }

            SyncChannelListModel syncChannelListModel = SyncInfo
                    .toSyncChannelListModel(UnitTopicSyncInfoManager.InstanceHolder.getInstance().getSyncInfos(topic));
            if (syncChannelListModel != null) {
                syncContextModel.unitTopics.put(topic, syncChannelListModel);
            }
        }

        TraceUtils.logSyncV2(TAG, "get v1 syncContextModel:", syncContextModel);
        return syncContextModel;
    }

    public static byte[] getSyncV1RawContext() {
        SyncContextModel context = buildSyncV1Context();

        TraceUtils.logSyncV2(TAG, "getSyncV1RawContext context:", context);
        byte[] rawData = null;
        try {
            // If serialization throws, the error is logged and null is returned, so callers must
            // handle a null array.
            rawData = Utils.getDefaultLogger().serialize(context, false);
        } catch (Exception e) {
            TraceUtils.logSyncV2(TAG, "getSyncV1RawContext cast error,", e.getMessage());
        }

        return rawData;
    }

    @Nullable
    public static SyncContextModel fetchSyncV2Context() {
        // Without the native library the method reports a load warning and returns an empty
        // SyncContextModel rather than null, so a caller starts from reset state.
        if (loadSo()) {
            // The log bridge is installed again on every call that gets here; it forwards only
            // entries above LOG_DEBUG that have non-empty content.
            SyncManager.setLogHandler(SyncLogLevel.LOG_DEBUG, new SyncLogger() {
                @Override
                public void log(SyncLogLevel type, String content) {
                    if (type != null && !TextUtils.isEmpty(content)) {
                        if (type.getValue() > SyncLogLevel.LOG_DEBUG.getValue()) {
                            TraceUtils.logSyncV2("SYNC PROXY", "level: ", type.name(), ", content: ", content);
                        }
                    }
                }
            });

            // Domain list handed to getStreamSyncContext: the three fixed topic names plus
            // "unitFo".
            ArrayList<String> redirectDomain = new ArrayList<String>();
            redirectDomain.add("sync");
            redirectDomain.add("synca");
            redirectDomain.add("syncb");
            redirectDomain.add("unitFo");
            byte[] serializeData;
            SyncInfoModelList infoModelList = null;
            SyncContextModel context = null;
            try {
                // Reading and deserializing share one try, so if either throws, infoModelList
                // stays null and toContextModel receives null.
                serializeData = SyncManager.getStreamSyncContext(SyncUtils.getSyncDataPath(), null, redirectDomain);
                infoModelList = (SyncInfoModelList) Utils.getDefaultLogger().deserialize(serializeData, SyncInfoModelList.class);
            } catch (Exception e) {
                TraceUtils.logSyncV2(TAG, StringUtils.concat("getStreamSyncContext error,", e.getMessage()));
            }

            // Whatever toContextModel returns is passed back as is; a null or empty result only
            // triggers the empty-info count and no fallback, so this path can return null.
            context = SyncInfoModelList.toContextModel(infoModelList);
            TraceUtils.logSyncV2(TAG, "get v2 SyncInfoModelList:", infoModelList, ", SyncContextModel:", context);
            if (infoModelList == null || infoModelList.syncInfoList == null || context == null) {
                SyncV2MonitorUtil.InstanceHolder.getInstance().reportEmptySyncInfo();
            }

            return context;
        }

        SyncV2MonitorUtil.InstanceHolder.getInstance().reportLoadWarning("get sync info");
        TraceUtils.logSyncV2(TAG, "load so fail, switch to v1, reset sync info");
        return new SyncContextModel();
    }

    @NonNull
    public static SyncStreamTimeoutPreference createStreamTimeoutPreference() {
        SyncStreamTimeoutPreference timeoutPreference = new SyncStreamTimeoutPreference();
        // Data dispatch gets 20 000 ms and rebase gets 60 000 ms, with RETRY as the timeout option
        // for both.
        timeoutPreference.dataTimeout = 20 * 1000L;
        timeoutPreference.rebaseTimeout = 60 * 1000L;
        timeoutPreference.dataDispatchOption = SyncDispatchTimeoutOption.RETRY;
        timeoutPreference.rebaseDispatchOption = SyncDispatchTimeoutOption.RETRY;
        return timeoutPreference;
    }

    public static boolean isSyncRunningMode() {
        // True only when Doraemon reports running mode 1.
        if (Doraemon.getRunningMode() == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTypeFilterEnabled(@Nullable SyncDataHandler.TypeFilter filter) {
        // A null filter counts as disabled.
        return filter != null && filter.isDevice2();
    }

    public static boolean isNoError(SyncError error) {
        // A null error counts as success, as does an error whose code equals the value of
        // SYNC_NO_ERROR.
        return error == null || (error.code == SyncErrClientCode.SYNC_NO_ERROR.getValue());
    }

    public static void registerMinCreateTimeCallback(SyncMergeAckManager syncAckManager,final  SyncDataExtend syncDataExtend,final String streamId){

        // The processor is added only when manager and extend are both non-null, minCreateTime is
        // positive and streamId is exactly "3".
        if (syncAckManager != null && syncDataExtend != null && !TextUtils.isEmpty(streamId) && syncDataExtend.minCreateTime > 0 && "3".equals(streamId)) {
            // prepare stores the unit's minimum create time and always returns true; rollback does
            // nothing, so a saved value stays in place.
            syncAckManager.addBeforeProcessor(new SyncMergeAckManager.BeforeProcessor() {
                @Override
                public boolean prepare() {
                    SyncMinCreateTimeManager.getInstance().saveMinCreateTime(syncDataExtend.unit, syncDataExtend.minCreateTime);
                    return true;
                }

                @Override
                public void rollback() {

                }
            });
        }
    }


    /**
     * Removes from the registry's live map; nothing happens when the map cannot be read.
     */
    public static void removeHandler(String topic) {
        Map<String, TopicMessageHandler<Object>> map = getHandlerMap();
        if (map != null) {
            map.remove(topic);
        }
    }

    /**
     * 同步Info到旧的协议中
     */
    public static void migrateSyncInfoToV1() {
        // Runs only when the previous session used v2; the flag is cleared only after all three
        // updates return, so a throw leaves it set and a later call tries the migration again.
        if (AuthGrayUtils.isLastTimeSyncV2Enabled()) {
            SyncContextModel model = SyncUtils.fetchSyncV2Context();
            try {
                // The success report goes out before the updates run, so a throw afterwards yields
                // both a success and a failure entry on the downgrade rate.
                SyncV2MonitorUtil.InstanceHolder.getInstance().reportSyncInfoDowngrade(true);
                TraceUtils.logSyncV2(TAG, "last use sync v2, update sync v1 info, id:", AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId());
                // When the model is null, the updaters receive null topics and a null unit-topic
                // map.
                SyncService2.getInstance().updateSyncInfo(model != null ? model.topics : null);
                SyncService2.getInstance().updateSyncAInfo(model != null ? model.topics : null);
                UnitTopicSyncInfoManager.InstanceHolder.getInstance().syncFromModels(model != null ? model.unitTopics : null);
                AuthGrayUtils.setLastTimeSyncV2Enabled(false);
            } catch (Throwable e) {
                // Any Throwable from the updates ends here after a failure report; the exception
                // itself is not logged.
                SyncV2MonitorUtil.InstanceHolder.INSTANCE.reportSyncInfoDowngrade(false);
            }
        }
    }

}
