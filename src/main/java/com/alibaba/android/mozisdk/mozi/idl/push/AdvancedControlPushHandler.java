/*
 * Receives conference control-status changes from the sync channel, acknowledges them, and applies
 * each one to the current conference session. onReceived flushes the ack first, then passes each
 * model to handlePushModel. handlePushModel checks the session, the model, its control info and
 * the conference id, and updates the session's conference info on the calling thread. It then
 * hands the control info to the session's IdConverter component on a ThreadExecutor task.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfControlInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfControlStatusChangeModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

import unnamed.IdConverter;
import android.annotation.Nullable;

public class AdvancedControlPushHandler extends SyncDataHandler<MoziConfControlStatusChangeModel> {
    public static final String TAG = "AdvancedControlPushHandler";
    public AdvancedControlPushHandler() {
        // Subscribes to SYNC_B data on mozi.channel with type 101000, paired with
        // MoziConfControlStatusChangeModel payloads.
        super(SyncType.SYNC_B, "mozi.channel", 101000, MoziConfControlStatusChangeModel.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziConfControlStatusChangeModel> list, @Nullable SyncAck syncAck) {
        if(syncAck!=null)
        {
            // The ack is flushed before any model is handled, so an exception while handling a
            // model comes after the batch is already acknowledged.
            syncAck.flush();
        }
        if (list != null && list.size() > 0) {
            for (final MoziConfControlStatusChangeModel model : list) {
                handlePushModel(model);
            }
        }
    }

    public final void handlePushModel(final MoziConfControlStatusChangeModel model)
    {
        // The session is fetched before the null checks so that the debug log below is written
        // even for pushes that are then dropped.
        IConfSession session = ConfEngine.getEngine().getCurrentSession();
        StringBuilder sb = new StringBuilder();
        sb.append("handlePushModel ").append(model == null ? null : model.toString());
        DDLog.debug(TAG, sb.toString());
        if (session == null)
        {
            DDLog.error(TAG, "handlePushModel failed:session null");
            return;
        }
        if (model == null)
        {
            DDLog.error(TAG, "handlePushModel failed:model null");
            return;
        }
        if (model.confControlInfoModel == null)
        {
            DDLog.error(TAG, "handlePushModel failed:confControlInfoModel null");
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a push with no conference id still passes
        // when the session's id is also null.
        if (!TextUtils.equals(model.conferenceId, session.getConfId()))
        {
            DDLog.error(TAG, "handlePushModel failed:confId wrong:" + model.conferenceId);
            return;
        }
        // The conference info is updated synchronously before the task is queued, so by the time
        // the task runs the info already holds this control info. A null conf info skips the
        // update but still notifies.
        if (session.getConfInfo() != null)
        {
            session.getConfInfo().updateControlInfo(model.confControlInfoModel);
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final MoziConfControlInfoModel controlInfo = model.confControlInfoModel;
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The component is looked up when the task runs, not when it is queued. If none is
                // registered, the change is only logged.
                IdConverter service = session.getComponent(IdConverter.class);
                if (service == null)
                {
                    DDLog.info(TAG, "handlePushModel: advanced control service not registered, skip notify");
                    return;
                }
                service.onControlInfoChanged(controlInfo);
            }
        });
    }
}
