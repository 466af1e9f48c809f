/*
 * Works like the summary handler, but for transcript text: it registers code 200000 on
 * mozi.conf.minutes and reposts each MoziMinutesTextChangeMessage to ConfEventBus as a
 * GenericPushEvent carrying that code.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public class ConfMinutesTextPushHandler extends SyncDataHandler<MoziMinutesTextChangeMessage> {

    public ConfMinutesTextPushHandler() {
        super("mozi.conf.minutes", 200000, MoziMinutesTextChangeMessage.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziMinutesTextChangeMessage> msgs, @Nullable SyncAck ack) {
        for (MoziMinutesTextChangeMessage message : msgs) {
            ConfEventBus.Companion.getInstance().post(new ConfPushEvent.GenericPushEvent(200000, message));
        }
        // The ack is flushed after the loop, so the whole batch is acknowledged at once after
        // posting.
        ack.flush();
    }
}
