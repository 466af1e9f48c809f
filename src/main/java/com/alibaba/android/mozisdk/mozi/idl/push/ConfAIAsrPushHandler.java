/*
 * Forwards minutes text-change messages from the mozi.conf.ai.summary topic, type 890000, to the
 * conference event bus, wrapping each in a GenericPushEvent tagged with the same 890000.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesTextChangeMessage;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public final class ConfAIAsrPushHandler extends SyncDataHandler<MoziMinutesTextChangeMessage> {
    public ConfAIAsrPushHandler() {
        super("mozi.conf.ai.summary", 890000, MoziMinutesTextChangeMessage.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziMinutesTextChangeMessage> list, @Nullable SyncAck syncAck) {
        if(list!=null&&!list.isEmpty())
        {
            for(MoziMinutesTextChangeMessage model : list)
            {
                ConfEventBus.Holder.getInstance().post(new ConfPushEvent.GenericPushEvent(890000, model));
            }
            // The ack is flushed only after every message has been posted, and never for a null or
            // empty list.
            if(syncAck!=null)
            {
                syncAck.flush();
            }
        }
    }
}
