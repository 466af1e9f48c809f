/*
 * Receives real-time upload configs on sync id 52000 under business code "52". Each one is
 * rebroadcast locally as an Intent with HolmesInterface.REAL_TIME_UPLOAD_ACTION, leaving the
 * reaction to whatever receivers listen for it. The ack is flushed at the start of onReceived,
 * before any config is processed.
 */
package com.alibaba.android.holmes.handler;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.holmes.loghub.models.RealTimeUploadConfigModel;
import com.alibaba.dingtalk.holmesinterface.HolmesInterface;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;
import java.util.Map;

import unnamed.BroadcastRegistry;
import unnamed.HolmesLogger2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;

public final class HolmesSyncHandler extends SyncDataHandler<RealTimeUploadConfigModel> {
    @NonNull
    public static final String bizCode = "52";
    @NonNull
    public static final String bizTypeKey;
    @NonNull
    public static final Companion Companion;

    static {
        bizTypeKey = "bizType";
        Companion = new Companion();
    }

    /**
     * The intent carries bizType under "bizType" and then each condition as its own string extra;
     * a condition keyed "bizType" replaces the first value, because a later putExtra with the same
     * key overwrites it.
     */
    public final void broadcastRealTimeUpload(@NonNull RealTimeUploadConfigModel model) {
        Application context = ServiceLocator3.getInstance().getApplication();
        // Without an Application from the locator, the config is dropped without a log.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(HolmesInterface.REAL_TIME_UPLOAD_ACTION);
        intent.putExtra(bizTypeKey, model.bizType);
        Map<String, String> map = model.conditions;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        BroadcastRegistry.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceived(@Nullable List<RealTimeUploadConfigModel> configList, @Nullable SyncAck ack) {
        // Flushing first means an exception while broadcasting happens after the acknowledgement
        // has already been flushed.
        if (ack != null) {
            ack.flush();
        }
        if (configList == null) {
            HolmesLogger2.INSTANCE.logWarning("List<RealTimeUploadConfigModel?> is null");
        } else {
            // Null entries are logged and skipped; the others are logged at warning level and
            // broadcast one by one in list order.
            for (RealTimeUploadConfigModel config : configList) {
                if (config != null) {
                    HolmesLogger2.INSTANCE.logWarning("Holmes sync handler " + config.bizType + " , " + config.conditions + " ");
                    broadcastRealTimeUpload(config);
                } else {
                    HolmesLogger2.INSTANCE.logWarning("RealTimeUploadConfigModel is null ");
                }
            }
        }
    }

    @NonNull
    public static final String getBizTypeKey() {
        return HolmesSyncHandler.bizTypeKey;
    }

    public HolmesSyncHandler() {
        super(SyncType.SYNC_A, bizCode, 52000, RealTimeUploadConfigModel.class);
    }

    /**
     * Exposes the same bizTypeKey through an instance accessor; the private constructor leaves the
     * static Companion field as the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final String getBizTypeKey() {
            return HolmesSyncHandler.bizTypeKey;
        }
    }
}
