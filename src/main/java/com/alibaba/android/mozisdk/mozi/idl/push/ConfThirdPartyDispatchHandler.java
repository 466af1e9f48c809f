/*
 * Forwards extension app messages from a sync channel to the event bus, one ConfThirdPartyEvent
 * per non-null message. The ack is flushed before dispatch, and each event carries both the
 * conference id and the whole message model.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.extension.MoziExtensionAppMessageModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public class ConfThirdPartyDispatchHandler extends SyncDataHandler<MoziExtensionAppMessageModel> {
    public ConfThirdPartyDispatchHandler() {
        super("mozi.conf.extensionapp", 640000, MoziExtensionAppMessageModel.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziExtensionAppMessageModel> list, @Nullable SyncAck syncAck) {
        // Flushed first, so a batch is acknowledged even when the list is null or every entry is
        // null.
        if (syncAck != null) {
            syncAck.flush();
        }
        if (list != null) {
            for (MoziExtensionAppMessageModel msg : list) {
                dispatchAppMessage(msg);
            }
        }
    }

    /**
     * Null messages are dropped here rather than in the loop. The event's appMessage is the model
     * itself, so its conferenceId is also reachable through that field.
     */
    public final void dispatchAppMessage(MoziExtensionAppMessageModel model) {
        if (model != null) {
            ConfPushEvent.ConfThirdPartyEvent event = new ConfPushEvent.ConfThirdPartyEvent();
            event.conferenceId = model.conferenceId;
            event.appMessage = model;
            ConfEventBus.InstanceHolder.getInstance().post(event);
        }
    }
}
