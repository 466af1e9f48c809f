/*
 * Receives pushed voice-print result models for the subtitle topic, wraps each one in a generic
 * conference push event and posts it on the shared conference event bus, then flushes the sync
 * acknowledgement.
 */
package com.alibaba.android.mozisdk.mozi.idl.push.subtitle;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziVoicePrintResultModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public final class SubtitleVoicePrintResultPushHandler
        extends SyncDataHandler<MoziVoicePrintResultModel> {
    public SubtitleVoicePrintResultPushHandler() {
        // Registers the topic string, the numeric code and the model class with the base handler;
        // the same 920000 is reused as the event code in onReceived, so change both together.
        super("mozi.conf.subtitle", 920000,
                MoziVoicePrintResultModel.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziVoicePrintResultModel> list,
                           @Nullable SyncAck syncAck) {
        // A null or empty list posts nothing, and models are posted one event each, in list order.
        if (list != null && !list.isEmpty()) {
            for (MoziVoicePrintResultModel model : list) {
                Object event = new ConfPushEvent.GenericPushEvent(
                        920000, model);
                ConfEventBus.INSTANCE.getBus().post(event);
            }
        }

        // The ack is flushed even when no models arrived, so an empty or null delivery still
        // reaches flush.
        if (syncAck != null) {
            syncAck.flush();
        }
    }
}
