/*
 * Forwards heartbeat subscription check results to the ConfEventBus as HeartbeatSubPushEvents.
 * Both entry points feed dispatchAll. handlePush passes a null label, while handlePushData passes
 * its where value as the label and pushTime as the timestamp. The message id and operator are not
 * used.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckResultAsyncModel;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import unnamed.ConfEventBus;

public class HeartbeatSubPushHandler extends PushHandler<MoziHeartbeatSubscriptionCheckResultAsyncModel> {

    public static final String TAG = HeartbeatSubPushHandler.class.getSimpleName();

    public HeartbeatSubPushHandler() {
        super(8, MoziHeartbeatSubscriptionCheckResultAsyncModel.class);
    }

    @Override
    public void handlePush(List<MoziHeartbeatSubscriptionCheckResultAsyncModel> models, long time) {
        dispatchAll(models, time, null);
    }

    @Override
    public void handlePushData(List<MoziHeartbeatSubscriptionCheckResultAsyncModel> models, String messageId, long pushTime, String where, OperatorInfo operator) {
        dispatchAll(models, pushTime, where);
    }

    public final void dispatchModel(MoziHeartbeatSubscriptionCheckResultAsyncModel model, long pushTime, String where) {
        // Models without a conference id are dropped with a warning. The null check also covers
        // direct callers of dispatchModel.
        if (model == null || TextUtils.isEmpty(model.conferenceId)) {
            DDLog.warning(TAG, "receive invalid MoziHeartbeatSubscriptionCheckResultAsyncModel push");
            return;
        }

        DDLog.info(TAG, "receive MoziHeartbeatSubscriptionCheckResultAsyncModel push, " +
                        model.conferenceId);

        ConfPushEvent.HeartbeatSubPushEvent operation = new ConfPushEvent.HeartbeatSubPushEvent();
        operation.label = where;
        operation.heartbeatResult = model;
        operation.timestamp = pushTime;
        ConfEventBus.Holder.getInstance().post(operation);
    }

    public final void dispatchAll(List<MoziHeartbeatSubscriptionCheckResultAsyncModel> models, long pushTime, String where) {
        // Callers must pass a non-null list; an empty list posts nothing.
        for (MoziHeartbeatSubscriptionCheckResultAsyncModel model : models) {
            if (model == null) {
                continue;
            }
            dispatchModel(model, pushTime, where);
        }
    }
}
