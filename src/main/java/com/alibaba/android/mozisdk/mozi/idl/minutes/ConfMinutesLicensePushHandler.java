/*
 * Receives license-info pushes on the mozi.channel sync topic under code 101009 and reposts each
 * decoded MoziConfTranscribeLicenseInfoModel to the shared ConfEventBus as a GenericPushEvent
 * tagged with that same code.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public class ConfMinutesLicensePushHandler extends SyncDataHandler<MoziConfTranscribeLicenseInfoModel> {

    public ConfMinutesLicensePushHandler() {
        super("mozi.channel", 101009, MoziConfTranscribeLicenseInfoModel.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziConfTranscribeLicenseInfoModel> msgs, @Nullable SyncAck ack) {
        for (MoziConfTranscribeLicenseInfoModel message : msgs) {
            ConfEventBus.Companion.getInstance().post(new ConfPushEvent.GenericPushEvent(101009, message));
        }
        // The batch is acknowledged only after every message in it has been posted.
        ack.flush();
    }
}
