/*
 * Builds the sync SDK's manager objects, each from a preference plus RPC, monitor and alarm
 * implementations. createSyncManager and createDeviceManager wire in SyncRpcImpl, SyncMonitorImpl
 * and SyncAlarmImpl. createSyncManagerExt uses SyncRpcImplExt and passes null for the monitor and
 * alarm slots. buildPreference is shared by both SyncManager builders and assembles the data path,
 * an optional context carried over from v1 sync, the retry settings and the user identifier.
 */
package com.alibaba.wukong.syncv2.impl;

import android.text.TextUtils;

import com.alibaba.android.sync.SyncDeviceManager;
import com.alibaba.android.sync.SyncDevicePreference;
import com.alibaba.android.sync.SyncManager;
import com.alibaba.android.sync.SyncPreference;
import com.alibaba.android.sync.SyncUnreliableRetryPreference;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncContextModel;
import com.alibaba.wukong.idl.sync.models.SyncInfoModelList;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;

import org.json.JSONObject;

import unnamed.AuthServiceWrapper;

public class SyncManagerFactory {
    public static final String LOG_TAG = "SyncManagerFactory";

    public static SyncDeviceManager createDeviceManager() {
        return SyncDeviceManager.createManager(new SyncDevicePreference(getOpenIdOrDeviceId()),
                new SyncRpcImpl(),
                new SyncMonitorImpl(),
                new SyncAlarmImpl()
        );
    }

    public static SyncManager createSyncManager() {
        return SyncManager.createManager(buildPreference(),
                new SyncRpcImpl(),
                new SyncMonitorImpl(),
                new SyncAlarmImpl()
        );
    }

    public static SyncManager createSyncManagerExt() {
        return SyncManager.createManager(buildPreference(),
                new SyncRpcImplExt(),
                null,
                null
        );
    }

    /**
     * Prefers the open id, treating zero or below as absent and falling back to the device id;
     * e.g. openId 0 yields the device id, openId 42 yields "42".
     */
    public static String getOpenIdOrDeviceId() {
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        long openId = authService.getOpenId();
        return openId <= 0 ? authService.getDeviceId() : String.valueOf(openId);
    }

    public static SyncPreference buildPreference() {
        byte[] syncContextBytes = null;

        // The v1 context is encoded only when the last run did not have sync v2 enabled; otherwise
        // syncContextBytes stays null.
        if (!AuthGrayUtils.isLastTimeSyncV2Enabled()) {
            SyncContextModel syncContextModel = SyncUtils.buildSyncV1Context();
            SyncInfoModelList list = SyncInfoModelList.toInfoModel(syncContextModel);
            // If encoding fails, the error is logged and syncContextBytes stays null, so the
            // preference is still built, just without a v1 context.
            try {
                syncContextBytes = Utils.getDefaultLogger().encode(list, false);
            } catch (Exception e) {
                TraceUtils.logSyncV2(LOG_TAG, "cast error,", e.getMessage());
            }
            TraceUtils.logSyncV2(LOG_TAG, "createSyncManager syncContextModel v1:", syncContextModel);
        }

        // Retry of unreliable messages is always enabled with a cap of 200 attempts; the delay is
        // set only when the gray parameter is present.
        int unreliableMaxRetryCount = 200;
        SyncUnreliableRetryPreference retryPreference = new SyncUnreliableRetryPreference();
        retryPreference.unreliableEnableRetry = true;
        retryPreference.unreliableRetryMaxCount = unreliableMaxRetryCount;

        String retryDelayParam = AuthGrayUtils.getUnreliableRetryDelayTimeParam();
        // The parameter is read as JSON and its unreliableRetryDelayTime field taken, defaulting
        // to 200 when absent. A parse failure is swallowed and leaves the delay at whatever
        // SyncUnreliableRetryPreference holds by default.
        if (!TextUtils.isEmpty(retryDelayParam)) {
            try {
                TraceUtils.logSyncV2(LOG_TAG, "retry delay time: ", retryDelayParam);
                retryPreference.unreliableRetryDelayTime = new JSONObject(retryDelayParam).optInt("unreliableRetryDelayTime", 200);
            } catch (Throwable ignore) {
            }
        }

        // Arguments are positional, so their meaning is fixed by the SyncPreference constructor's
        // parameter order. The user identifier is looked up again on every build rather than
        // cached.
        return new SyncPreference(SyncUtils.getSyncDataPath(),
                null,
                syncContextBytes,
                4,
                2,
                100,
                100,
                getOpenIdOrDeviceId(),
                false,
                10,
                5000,
                retryPreference);
    }
}
