/*
 * Keeps one sync point per subclass in SharedPreferences under keys from createPrefKey, with a
 * cached copy in mSyncInfo. The sync point holds pts, seq, timestamp, high pts and an overload
 * tag. getSyncInfo loads from preferences on first use and returns clones afterwards.
 * updateSyncInfo writes all fields back and replaces the cache, and reset forgets both key and
 * cache so the next call rebuilds them. Subclasses supply the key names, topic, task queue and
 * listeners, and all cache access goes through synchronized(this).
 */
package com.alibaba.wukong.sync;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.utils.AuthGrayUtils;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.SyncCallback;

public abstract class AbstractSyncInfoManager {
    /**
     * Holds the last loaded or saved sync point, with topic and unit stamped from getTopic and
     * getUnit; it is null until the first load.
     */
    public volatile SyncInfo mSyncInfo;
    public volatile SharedPrefKey mPrefKey;

    /**
     * 是否空闲
     */
    public abstract boolean isIdle();

    /**
     * 提交同步任务
     */
    public abstract boolean offerTask(SyncTask task);

    /**
     * 监听器列表
     */
    public abstract List<SyncCallback> getListeners();

    public abstract void onTaskEnd();

    public abstract void addListener(SyncCallback callback);

    public abstract void removeListener(SyncCallback callback);

    public abstract SharedPrefKey createPrefKey();

    public abstract SyncTask createTask(SyncInfo syncInfo);

    public abstract String getTopic();

    public String getUnit() {
        return null;
    }

    /**
     * 获取保存到SharedPreferences的syncinfo
     */
    public SyncInfo getSyncInfo() {
        synchronized (this) {
            // The cache is bypassed when it is empty, and also on every call in a non-main process
            // while the V2 gray switch is on, so child processes reread preferences each time.
            if (mSyncInfo == null || (AuthGrayUtils.isSyncInfoGettingOptV2Enabled() && !Doraemon.isMainProcess())) {
                if (mPrefKey == null) {
                    mPrefKey = createPrefKey();
                }
                SyncInfo syncInfo;
                if (AuthGrayUtils.isSyncInfoGettingOptV2Enabled()) {
                    syncInfo = loadSyncInfo(mPrefKey);
                } else {
                    SharedPreferences prefs = AppPreferences.getInstance().getSharedPreferences();
                    if (mPrefKey != null && prefs != null) {
                        syncInfo = readSyncInfo(prefs, mPrefKey);
                    } else {
                        TraceUtils.logTraceError("[TAG] Sync info", "[SYNC] syncInfo invalid", "base");
                        // With no key (createPrefKey returned null) or no preferences, the cache
                        // is left untouched and null is returned.
                        return null;
                    }
                }
                mSyncInfo = syncInfo;
                if (syncInfo != null && syncInfo.mPts == 0 && syncInfo.mHighPts == 0) {
                    TraceUtils.logTraceInfo("[TAG] Sync info", "[SYNC] get syncInfo topic=" + syncInfo.mTopic + ",unit=" + syncInfo.mUnit + ", syncInfo=" + syncInfo.toString(), "base");
                }
                TraceUtils.logSyncSdk("[TAG] get Sync info", "key:", mPrefKey, ", sync info:[", syncInfo, "]");
                // This path returns the cached object itself, while later cache hits return clones
                // from cloneSyncInfo.
                return syncInfo;
            } else {
                return mSyncInfo.cloneSyncInfo();
            }
        }
    }

    /**
     * 读取SyncInfo，非主进程读到空值时再从另一份SharedPreferences补偿读
     */
    public final SyncInfo loadSyncInfo(SharedPrefKey prefKey) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        SyncInfo syncInfo = readSyncInfo(appPreferences.getSharedPreferences(), prefKey);
        // A non-main process that reads pts and high pts both as 0 falls back to the preferences
        // from getPreferencesFor(true), and returns that result even if it is also empty.
        if (Doraemon.isMainProcess() || (syncInfo != null && (syncInfo.mPts != 0 || syncInfo.mHighPts != 0))) {
            return syncInfo;
        } else {
            // 子进程读到了空值兜底
            SharedPreferences preferencesForAct = appPreferences.getPreferencesFor(true);
            return readSyncInfo(preferencesForAct, prefKey);
        }
    }

    public final SyncInfo readSyncInfo(SharedPreferences prefs, SharedPrefKey prefKey) {
        if (prefKey != null && prefs != null) {
            // Missing keys read as 0 or an empty tag, so a first run yields a SyncInfo with pts 0
            // rather than null; topic and unit are not stored and come from this manager.
            SyncInfo syncInfo = new SyncInfo();
            syncInfo.mPts = prefs.getLong(prefKey.ptsKey, 0);
            syncInfo.mSeq = prefs.getLong(prefKey.seqKey, 0);
            syncInfo.mTimestamp = prefs.getLong(prefKey.timeKey, 0);
            syncInfo.mHighPts = prefs.getLong(prefKey.highPtsKey, 0); // 高位同步点位
            syncInfo.mTooLong2Tag = prefs.getString(prefKey.tooLong2TagKey, "");
            // 记录数据来源Topic & Unit
            syncInfo.mTopic = getTopic();
            syncInfo.mUnit = getUnit();
            return syncInfo;
        }else {
            TraceUtils.logTraceError("[TAG] Sync info", "[SYNC] syncInfo invalid", "base");
            return null;
        }
    }

    /**
     * 保存syncinfo，并更新sp
     */
    public boolean updateSyncInfo(SyncInfo syncInfo) {
        synchronized (this) {
            if (mPrefKey == null) {
                mPrefKey = createPrefKey();
            }
            SharedPreferences prefs = AppPreferences.getInstance().getSharedPreferences();
            if (syncInfo == null || mPrefKey == null || prefs == null) {
                TraceUtils.logTraceError("[TAG] Sync info", "[SYNC] syncInfo invalid in update", "base");
                return false;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(mPrefKey.ptsKey, syncInfo.mPts);
            editor.putLong(mPrefKey.seqKey, syncInfo.mSeq);
            editor.putLong(mPrefKey.timeKey, syncInfo.mTimestamp);
            // 高位同步点位更新
            editor.putLong(mPrefKey.highPtsKey, syncInfo.mHighPts);
            // An empty incoming tag leaves the stored tag key untouched and copies the cached tag
            // into syncInfo, so saving pts 5 with no tag keeps the earlier overload tag both on
            // disk and in memory.
            if (!TextUtils.isEmpty(syncInfo.mTooLong2Tag)) {
                // 取到最新过载Tag
                editor.putString(mPrefKey.tooLong2TagKey, syncInfo.mTooLong2Tag);
            } else if (this.mSyncInfo != null && !TextUtils.isEmpty(this.mSyncInfo.mTooLong2Tag)){
                // 补偿：保留过载Tag
                syncInfo.mTooLong2Tag = this.mSyncInfo.mTooLong2Tag;
            }
            AppPreferences.getInstance().commit(editor);

            // 记录数据来源Topic & Unit
            syncInfo.mTopic = getTopic();
            syncInfo.mUnit = getUnit();
            this.mSyncInfo = syncInfo;

            TraceUtils.logSyncSdk("[TAG] update Sync info", "key:", mPrefKey, ", sync info:[", syncInfo, "]");
        }
        return true;
    }

    public synchronized void reset() {
        mPrefKey = null;
        mSyncInfo = null;
    }
}
