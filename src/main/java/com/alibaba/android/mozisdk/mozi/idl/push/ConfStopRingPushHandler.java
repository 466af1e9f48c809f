/*
 * Posts one ConfStopRingPushEvent per stop-ringing push, in list order, copying the conference id,
 * stop code and reason after logging the id and code. The timestamp argument is not used.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRingingPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfStopRingPushHandler extends PushHandler<MoziStopRingingPushModel> {

    public static final String TAG = "ConfStopRingPushHandler";

    public ConfStopRingPushHandler() {
        super(5, MoziStopRingingPushModel.class);
    }

    @Override
    public void handlePush(List<MoziStopRingingPushModel> pushData, long timestamp) {
        if (CollectionUtils.isEmpty(pushData)) {
            return;
        }

        for (MoziStopRingingPushModel model : pushData) {
            DDLog.info(TAG, "receive push stop ring " + model.conferenceId + ", "
                + model.stopCode);
            // A fresh event is built for each model, so no event object is reused across models.
            ConfPushEvent.ConfStopRingPushEvent event =
                new ConfPushEvent.ConfStopRingPushEvent();
            event.conferenceId = model.conferenceId;
            // The stop code and reason are assigned directly, without any conversion.
            event.stopCode = model.stopCode;
            event.stopReason = model.stopReason;
            ConfEventBus.InstanceHolder.getInstance().post(event);
        }
    }

}
