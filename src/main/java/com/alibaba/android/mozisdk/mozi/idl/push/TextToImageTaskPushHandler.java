/*
 * Receives text-to-image task pushes for sync code 101006 on SyncConstants.CHANNEL and hands each
 * valid one to the current session's VirtualBackgroundService. onReceived flushes the ack and then
 * processes the batch on ThreadExecutor. handleModel checks the session, model, inner model,
 * conference id and service in turn, logging and dropping the model at the first failed check.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

public class TextToImageTaskPushHandler extends SyncDataHandler<MoziTextToImagePushModel> {
    public static final String TAG = "TextToImageTaskPushHandler";
    public static final String CHANNEL = "mozi.channel";

    public TextToImageTaskPushHandler() {
        super(SyncType.SYNC_B,
                SyncConstants.CHANNEL,
                101006,
                MoziTextToImagePushModel.class);
    }

    @Override
    public void onReceived(final List<MoziTextToImagePushModel> models, SyncAck ack) {
        if (ack != null) {
            ack.flush();
        }

        // The ack has already been flushed, so an empty or null batch is acknowledged and then
        // ignored.
        if (models == null || models.size() == 0) {
            return;
        }

        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (MoziTextToImagePushModel model : models) {
                    handleModel(model);
                }
            }
        });
    }

    public final void handleModel(MoziTextToImagePushModel model) {
        // The session is read per model, so if the session ends mid-batch the remaining models are
        // dropped.
        final IConfSession session = ConfEngine.getEngine().getCurrentSession();
        DDLog.debug(TAG, "handlePushModel " +
                (model == null ? null : model.toString()));
        if (session == null) {
            DDLog.error(TAG, "handlePushModel failed:session null");
            return;
        }
        if (model == null) {
            DDLog.error(TAG, "handlePushModel failed:model null");
            return;
        }
        if (model.model == null) {
            DDLog.error(TAG, "handlePushModel failed:MoziTextToImageTaskInfoModel null");
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null conferenceId passes when the
        // session's conf id is also null.
        if (!TextUtils.equals(model.conferenceId, session.getConfId())) {
            DDLog.error(TAG, "handlePushModel failed:confId wrong:" + model.conferenceId);
            return;
        }
        VirtualBackgroundService service = session.getComponent(VirtualBackgroundService.class);
        if (service == null) {
            DDLog.error(TAG, "handlePushModel failed:service null:");
            return;
        }
        // Reaching this call means the session, model, inner model, conference id and service have
        // all been checked.
        service.onTextToImagePush(model);
    }
}
