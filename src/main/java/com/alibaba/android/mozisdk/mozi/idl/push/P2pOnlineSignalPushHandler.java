/*
 * Posts one P2pOnlineSignalPushEvent per online signaling push to the ConfEventBus, skipping null
 * entries and entries without an inner signaling model. Only handlePush is overridden here. The
 * event carries just the inner signaling model; other push fields are not forwarded.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class P2pOnlineSignalPushHandler extends PushHandler<MoziSignalingPushModel> {

    public static final String TAG = "P2pOnlineSignalPushHandler";

    public P2pOnlineSignalPushHandler() {
        // Uses the same model class as the offline handler, but is registered under 1002 instead
        // of 1001.
        super(1002, MoziSignalingPushModel.class);
    }

    @Override
    public void handlePush(List<MoziSignalingPushModel> models, long pushTime) {
        // A null or empty list posts nothing.
        if (CollectionUtils.isEmpty(models)) {
            return;
        }

        for (MoziSignalingPushModel signal : models) {
            if (signal == null) {
                continue;
            }
            dispatchSignal(signal);
        }
    }


    public final void dispatchSignal(MoziSignalingPushModel signal) {
        if (signal == null) {
            return;
        }

        if (signal.moziSignalingModel == null) {
            return;
        }

        MoziSignalingModel o = signal.moziSignalingModel;
        DDLog.info(TAG, StringUtil.concat("receive p2p online signal: ", o.callId, ", type=",
            o.type, ", method=", o.method));

        ConfPushEvent.P2pOnlineSignalPushEvent operation = new ConfPushEvent.P2pOnlineSignalPushEvent();
        operation.signal = signal.moziSignalingModel;
        ConfEventBus.Holder.getInstance().post(operation);
    }
}
