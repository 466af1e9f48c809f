/*
 * Receives conference license info pushes on mozi.channel, type 101005, and passes each to the
 * current session's business service. onReceived flushes the ack at once, then handles the whole
 * batch on one ThreadExecutor task, so handlePushModel runs off the sync callback. handlePushModel
 * drops a model when it or the session is null, or when its conference id differs from the
 * session's. Otherwise it calls onLicenseUpdated.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfLicenseInfoModel;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

import android.annotation.Nullable;

public class ConfLicenseInfoPushHandler extends SyncDataHandler<MoziConfLicenseInfoModel> {
    public static final String TAG = "ConfLicenseInfoPushHandler";
    public ConfLicenseInfoPushHandler() {
        super(SyncType.SYNC_B, "mozi.channel", 101005, MoziConfLicenseInfoModel.class);
    }

    @Override
    public void onReceived(@Nullable final List<MoziConfLicenseInfoModel> list, @Nullable SyncAck syncAck) {
        if(syncAck!=null)
        {
            // Acknowledged before the batch is queued, so the ack does not wait for or depend on
            // the background handling.
            syncAck.flush();
        }
        if(list!=null&&!list.isEmpty())
        {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for(MoziConfLicenseInfoModel model : list)
                    {
                        handlePushModel(model);
                    }
                }
            });
        }
    }

    public final void handlePushModel(MoziConfLicenseInfoModel model)
    {
        // The current session is read once per model, on the executor thread, so each model is
        // checked against whatever session is current at that moment.
        IConfSession session = ConfEngine.getEngine().getCurrentSession();
        StringBuilder sb = new StringBuilder();
        sb.append("handlePushModel ");
        sb.append((model==null) ? null :model.toString());
        // Every push is written through logError, including ones that go on to be handled
        // normally.
        TraceUtil.logError(TAG, sb.toString());

        if (null == model) {
            TraceUtil.logError(TAG, "handlePushModel failed:model null");
            return;
        }

        if(session == null)
        {
            TraceUtil.logError(TAG, "handlePushModel failed:session null");
            return;
        }

        // TextUtils.equals treats two nulls as equal, so a null conference id matches a session
        // whose id is also null.
        if(!TextUtils.equals(model.conferenceId, session.getConfId()))
        {
            TraceUtil.logError(TAG, "handlePushModel failed:confId wrong:" + model.conferenceId);
            return;
        }

        //通知会议业务
        ConfBusinessService businessService = session.getBusinessService();

        // A missing business service means the push is logged and dropped, with no retry.
        if (null == businessService) {
            TraceUtil.logError(TAG, "handlePushModel failed:service null:");
        } else {
            businessService.onLicenseUpdated(model);
        }
    }
}
