/*
 * Turns offline peer-to-peer signaling pushes into P2pOfflineSignalPushEvents on the ConfEventBus.
 * handlePush and handlePushData both go through dispatchAll, which skips empty lists and null
 * entries. handlePush supplies no message id or label, while handlePushData supplies both.
 * dispatchSignal drops pushes that lack an inner signaling model, logs the rest and posts one
 * event for each.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingPushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class P2pOfflineSignalPushHandler extends PushHandler<MoziSignalingPushModel> {

    public static final String TAG = "P2pOfflineSignalPushHandler";

    public P2pOfflineSignalPushHandler() {
        super(1001, MoziSignalingPushModel.class);
    }

    @Override
    public void handlePush(List<MoziSignalingPushModel> models, long pushTime) {
        dispatchAll(models, null, null);
    }

    @Override
    public void handlePushData(List<MoziSignalingPushModel> models, String messageId, long pushTime, String where, OperatorInfo operator) {
        dispatchAll(models, messageId, where);
    }

    public final void dispatchSignal(MoziSignalingPushModel signal, String messageId, String where) {
        // dispatchAll already skips null entries; this check guards direct callers.
        if (signal == null) {
            return;
        }

        if (signal.moziSignalingModel == null) {
            return;
        }

        MoziSignalingModel o = signal.moziSignalingModel;
        DDLog.info(TAG, StringUtil.concat("receive p2p offline signal: ", o.callId, ", type=", o.type,
                ", method=", o.method, ", hangupCall=" , signal.hangupCallId, ", signalingMode=",
                String.valueOf(signal.signalingMode), ", messageId=", messageId));

        ConfPushEvent.P2pOfflineSignalPushEvent operation = new ConfPushEvent.P2pOfflineSignalPushEvent();
        operation.label = where;
        operation.signal = signal.moziSignalingModel;
        // Event fields come from differently named model fields: peerId from hangupCallId, and
        // offlineTime from signalingMode converted by ConvertUtil.toLong.
        operation.peerId = signal.hangupCallId;
        operation.offlineTime = ConvertUtil.toLong(signal.signalingMode);
        // Every model in one batch carries the same message id in extra.
        operation.extra = messageId;

        ConfEventBus.Holder.getInstance().post(operation);
    }

    public final void dispatchAll(List<MoziSignalingPushModel> models, String messageId, String where) {
        if (CollectionUtils.isEmpty(models)) {
            return;
        }

        for (MoziSignalingPushModel signal : models) {
            if (signal == null) {
                continue;
            }
            dispatchSignal(signal, messageId, where);
        }
    }
}
