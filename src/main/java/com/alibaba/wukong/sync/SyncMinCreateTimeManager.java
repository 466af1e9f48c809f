/*
 * Keeps the minimum create time reported by sync push packages, stored per logged-in account in
 * app preferences under a key made from PREF_KEY_PREFIX and the open id. Saves are throttled to
 * one per MIN_SAVE_INTERVAL, measured on server time with the local clock as fallback. When a
 * MinCreateTimeStore callback is set, saves go to it; otherwise they are written to preferences on
 * the shared executor. One instance is shared through getInstance.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.selrovel.protocol.android.LWP;

import unnamed.AuthServiceWrapper;
import unnamed.AppPreferences;
import unnamed.StringAppendUtil3;
import unnamed.MinCreateTimeStore;

public class SyncMinCreateTimeManager {

    public static final String PREF_KEY_PREFIX = "pref_min_create_time_";

    public static volatile SyncMinCreateTimeManager instance;

    public long lastSaveTime;

    /**
     * 保存时间间隔15分钟
     */
    public final static long MIN_SAVE_INTERVAL = 15 * 60 * 1000L;

    /**
     * Double-checked locking on the volatile instance field creates at most one manager, even when
     * several threads make the first call together.
     */
    public static SyncMinCreateTimeManager getInstance() {
        if (instance == null) {
            synchronized (SyncMinCreateTimeManager.class) {
                if (instance == null) {
                    instance = new SyncMinCreateTimeManager();
                }
            }
        }
        return instance;
    }

    public MinCreateTimeStore storeCallback;

    /**
     * Returns 0 when no account is logged in (open id not positive) or when nothing has been
     * stored for that account yet.
     */
    public long getMinCreateTime() {
        long openId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        if (openId > 0) {
            String key = StringAppendUtil3.appendLong(PREF_KEY_PREFIX, openId);
            long minCreateTime = AppPreferences.getInstance().getLong(key, 0L);
            TraceUtils.logTraceInfo("SyncMin", "Sync getMinCreateTime:" + minCreateTime,
                "base");
            return minCreateTime;
        }

        return 0L;
    }


    public void saveMinCreateTime(String unit, long minCreateTime) {
        long now = LWP.getServerTime();
        if(now == 0){
            now = System.currentTimeMillis();
        }

        // Throttle check: with lastSaveTime at 1,000,000 ms, a call at 1,800,000 is dropped
        // (800,000 < 900,000), while one at 1,900,000 saves. Dropped values are discarded, not
        // queued.
        if(now - lastSaveTime < MIN_SAVE_INTERVAL){
            return;
        }
        // The timestamp is updated before storing, so a save through either path starts a new
        // interval.
        lastSaveTime = now;
        if(storeCallback != null){
            TraceUtils.logSyncSdk("SyncMin", "saveMinCreateTime, unit:",unit, ", time:", minCreateTime);
            storeCallback.store(unit, minCreateTime);
        }else{
            // Without a callback the unit is ignored and only the time is kept, per account.
            persistMinCreateTime(minCreateTime);
        }
    }

    public void saveFromPackage(String unit, SyncPushPackageModel pack){
        // Rejects a null package and a missing or non-positive time, logging instead of saving.
        if (pack != null && pack.minCreateTime != null && pack.minCreateTime > 0) {
            saveMinCreateTime(unit, pack.minCreateTime);
        }else{
            TraceUtils.logTraceInfo("SyncMin", "Sync MinCreateTime is invalid", "base");
        }
    }

    public void persistMinCreateTime(final long minCreateTime) {

        // The open id is read when the task runs, not when it is queued.
        WKManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long openId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
                if (openId > 0) {
                    String key = StringAppendUtil3.appendLong(PREF_KEY_PREFIX, openId);
                    AppPreferences.getInstance().putLong(key, minCreateTime);
                    TraceUtils.logTraceInfo("SyncMin", "Sync set minCreateTime v2:" + minCreateTime,
                        "base");
                }
            }
        });
    }

    public void setStoreCallback(MinCreateTimeStore storeCallback) {
        this.storeCallback = storeCallback;
    }
}
