/*
 * Process-wide registry of SyncUnit objects, keyed first by type name and then by topic, and
 * rebuilt from UnitTopicInfoCache for the current account. init reloads the cache and recreates
 * every unit only when the auth open id differs from the one last seen; getSyncInfos and
 * getInfoManager call it lazily while openId is still zero. getInfoManager registers topics,
 * persisting new ones when action is 2. syncFromModels pushes server channel state into units that
 * already exist, and getSyncInfos collects their current SyncInfo.
 */
package com.alibaba.wukong.sync.unit;

import android.text.TextUtils;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncChannelListModel;
import com.alibaba.wukong.idl.sync.models.SyncTopicModel;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.syncv2.util.SyncUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AuthServiceWrapper;
import android.annotation.Nullable;
import unnamed.SyncUnit;

public class UnitTopicSyncInfoManager {
    public static final String TAG = "UnitTopicSyncInfoManager";

    /**
     * The outer key is the type name and the inner key is the topic string passed to the factory.
     */
    public final Map<String, Map<String, SyncUnit>> syncInfos = new ConcurrentHashMap<String, Map<String,
            SyncUnit>>();

    public final UnitTopicInfoCache infoCache = new UnitTopicInfoCache();

    /**
     * Zero means not initialised; clear resets it, so the next lookup runs init again.
     */
    public long openId;

    public UnitTopicSyncInfoManager() {
    }

    public static UnitTopicSyncInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized void clear() {
        infoCache.clear();
        syncInfos.clear();
        openId = 0;
    }

    public synchronized void syncFromModels(Map<String, SyncChannelListModel> channelInfoMap) {
        // A null map resets every registered unit to the default info built from its type and
        // topic.
        if (channelInfoMap == null) {
            TraceUtils.logSyncSdk(TAG, "clear unit sync info...");
            updateAll(syncInfos);
            return;
        }

        for (Map.Entry<String, SyncChannelListModel> entry : channelInfoMap.entrySet()) {
            String topic = entry.getKey();
            // Only keys that are already registered are updated; other keys in the map are
            // ignored.
            Map<String, SyncUnit> manager = syncInfos.get(topic);
            if (manager == null) {
                continue;
            }

            SyncChannelListModel listModel = entry.getValue();
            List<SyncTopicModel> channels = listModel != null ? listModel.syncChannels : null;
            // A model without channels resets all units under this key to defaults instead of
            // leaving their old state.
            if (channels == null) {
                updateInfos(topic, manager);
                continue;
            }

            for (SyncTopicModel channel : channels) {
                if (channel == null) {
                    continue;
                }
                SyncUnit foSync = manager.get(channel.unit);
                if (foSync == null) {
                    continue;
                }
                SyncInfo syncInfo = SyncInfo.fromModel(SyncTopicModel.toInfoModel(channel, topic));
                // Falls back to a default info when the model can't be converted, so the unit
                // always receives a value.
                if (syncInfo == null) {
                    syncInfo = SyncUtils.createSyncInfoWithUnit(topic, channel.unit);
                }
                foSync.updateSyncInfo(syncInfo);
            }
        }
    }

    /**
     * Takes no lock itself; syncFromModels calls it while already holding the instance lock.
     */
    public final void updateAll(Map<String, Map<String, SyncUnit>> managers) {
        for (Map.Entry<String, Map<String, SyncUnit>> entry : managers.entrySet()) {
            updateInfos(entry.getKey(), entry.getValue());
        }
    }

    public final void updateInfos(String topic, Map<String, SyncUnit> manager) {
        if (manager == null) {
            return;
        }

        for (Map.Entry<String, SyncUnit> entry : manager.entrySet()) {
            SyncUnit foSync = entry.getValue();
            if (foSync == null) {
                continue;
            }
            String unit = entry.getKey();
            foSync.updateSyncInfo(SyncUtils.createSyncInfoWithUnit(topic, unit));
        }
    }

    public synchronized void init() {
        long tmpOpenId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        // Same account as last time, so the existing units and their state are kept.
        if (openId == tmpOpenId) {
            TraceUtils.logTraceInfo(TAG, "UnitTopicSyncInfoManager init openId is same: " + openId, "base");
            return;
        }
        openId = tmpOpenId;

        TraceUtils.logTraceInfo(TAG, "UnitTopicSyncInfoManager init openId=" + openId, "base");

        // Reloading also clears the cache's key memo, so the new open id gets fresh preference
        // keys.
        infoCache.loadFromPreferences();

        syncInfos.clear();
        for (String topic : UnitTopicUtils.getTopicNames()) {
            if (topic == null) {
                continue;
            }
            Set<String> unitSet = infoCache.getTopics(topic);
            if (unitSet == null || unitSet.isEmpty()) {
                continue;
            }

            ConcurrentHashMap<String, SyncUnit> manager = new ConcurrentHashMap<String, SyncUnit>(unitSet.size());
            for (String unit : unitSet) {
                if (unit == null) {
                    continue;
                }
                // Here topic is the type name and unit is the stored string, matching the
                // parameter order of createByName(type, topic).
                SyncUnit foSync = UnitTopicInfoFactory.createByName(topic, unit);
                if (foSync == null) {
                    continue;
                }
                manager.put(unit, foSync);
            }

            syncInfos.put(topic, manager);
        }
    }

    @Nullable
    public List<SyncInfo> getSyncInfos(String topic) {
        synchronized (this) {
            // Lazy first-time setup; calling the synchronized init here is allowed because Java
            // monitors are reentrant.
            if (openId == 0) {
                init();
            }
            Map<String, SyncUnit> manager = syncInfos.get(topic);
            if (manager != null) {
                ArrayList<SyncInfo> syncInfoList = new ArrayList<SyncInfo>(manager.size());
                for (SyncUnit foSync : manager.values()) {
                    if (foSync == null) {
                        continue;
                    }
                    SyncInfo info = foSync.getSyncInfo();
                    if (info != null) {
                        syncInfoList.add(info);
                    }
                }
                // A known key yields a list, which may be empty; an unknown key falls through to
                // null.
                return syncInfoList;
            }
        }
        return null;
    }

    @Nullable
    public synchronized SyncUnit getInfoManager(SyncType type, String topic, int action) {
        String typeName = UnitTopicUtils.getTypeName(type);
        if (TextUtils.isEmpty(typeName)) {
            return null;
        }
        if (openId == 0) {
            init();
        }

        // With action 2 a topic that was never registered is persisted and the method continues;
        // with any other action it returns null.
        if (!infoCache.containsTopic(typeName, topic)) {
            if (action == 2) {
                infoCache.addTopic(typeName, topic);
            } else {
                return null;
            }
        }

        Map<String, SyncUnit> manager = syncInfos.get(typeName);
        if (manager == null) {
            manager = new ConcurrentHashMap<String, SyncUnit>();
            syncInfos.put(typeName, manager);
        }
        SyncUnit foSyncManager = manager.get(topic);
        if (foSyncManager == null) {
            // If the factory returns null nothing is stored and null is returned, so the next call
            // tries to create the unit again.
            foSyncManager = UnitTopicInfoFactory.create(type, topic);
            if (foSyncManager != null) {
                manager.put(topic, foSyncManager);
            }
        }
        return foSyncManager;
    }

    /**
     * Holder for the eagerly built singleton; the public constructor still allows other instances
     * to be made.
     */
    public static class InstanceHolder {
        public static final UnitTopicSyncInfoManager INSTANCE = new UnitTopicSyncInfoManager();

        public static UnitTopicSyncInfoManager getInstance() {
            return INSTANCE;
        }
    }
}
