/*
 * Receives live-status change sync data on the live-status channel and delivers each change in one
 * of two ways. When the gray switch is on, it posts a ConfLivePushEvent on the bus; otherwise it
 * calls the current session's LiveStatusListener directly. The switch is checked per model. The
 * ack is flushed before any dispatch, and the models are processed on ThreadExecutor when a
 * session exists, or on the calling thread otherwise.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveStatusChangeModel;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

import unnamed.ConfEventBus;
import unnamed.LiveStatusListener;

public class LivePushDispatchHandler extends SyncDataHandler<MoziConfLiveStatusChangeModel> {

    public static final String TAG = "ConfLivePushDispatchHandler";

    public LivePushDispatchHandler(int code) {
        // The code is supplied by the caller, so this class can be registered for different codes
        // on the same channel.
        super(SyncType.SYNC_B, SyncConstants.LIVE_STATUS_CHANNEL, code, MoziConfLiveStatusChangeModel.class);
    }

    @Override
    public void onReceived(final List<MoziConfLiveStatusChangeModel> models, SyncAck ack) {
        if (ack != null) {
            // Flushing first means the ack is sent even if dispatch later throws.
            ack.flush();
        }


        // The session is read once here and again per model in dispatchModel, so the two reads can
        // differ.
        if (ConfEngine.getEngine().getCurrentSession() != null) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The model list itself is not null-checked, so a null list throws on the
                    // worker thread.
                    for (MoziConfLiveStatusChangeModel model : models) {
                        dispatchModel(model);
                    }
                }
            });
        } else {
            // Without a session this runs synchronously. Whether anything is delivered depends on
            // the switch evaluated with a null session, since the listener path needs a session.
            for (MoziConfLiveStatusChangeModel model : models) {
                dispatchModel(model);
            }
        }

    }

    public final void dispatchModel(MoziConfLiveStatusChangeModel model) {
        IConfSession session = ConfEngine.getEngine().getCurrentSession();
        // With the switch on, an event is posted even without a session, and the model's version
        // becomes liveTime.
        if (GrayUtil.isFixPushConfidErrorEnabled(session)) {
            if (model != null) {
                TraceUtil.logError(TAG, "dispatchPushEvent confId=" + model.conferenceId + " status=" + model.status);

                ConfPushEvent.ConfLivePushEvent operation = new ConfPushEvent.ConfLivePushEvent();
                operation.conferenceId = model.conferenceId;
                operation.liveStatus = model.status;
                operation.liveTime = model.version;
                ConfEventBus.Holder.getInstance().post(operation);
            }
        } else {
            // With the switch off, a change is delivered only if both a session and its
            // LiveStatusListener component exist; otherwise it is silently dropped.
            if (session != null && model != null) {
                TraceUtil.logError(TAG, "dispatchLiveStatusChange confId=" + model.conferenceId + " status=" + model.status);
                LiveStatusListener listener = session.getComponent(LiveStatusListener.class);
                if (listener != null) {
                    listener.onLiveStatusChanged(model);
                }
            }
        }
    }
}
