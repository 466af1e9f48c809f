/*
 * Receives minutes-summary changes on the mozi.conf.minutes topic under code 200001 and forwards
 * each MoziMinutesSummaryChangeMessage to the ConfEventBus as a GenericPushEvent with the same
 * code, which keeps it apart from the text handler registered on that topic with 200000.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public class ConfMinutesSummaryPushHandler extends SyncDataHandler<MoziMinutesSummaryChangeMessage> {

    public ConfMinutesSummaryPushHandler() {
        super("mozi.conf.minutes", 200001, MoziMinutesSummaryChangeMessage.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziMinutesSummaryChangeMessage> msgs, @Nullable SyncAck ack) {
        for (MoziMinutesSummaryChangeMessage message : msgs) {
            ConfEventBus.Companion.getInstance().post(new ConfPushEvent.GenericPushEvent(200001, message));
        }
        ack.flush();
    }
}
