/*
 * Turns conference invitation pushes into ConfInvitePushEvent objects on the conference event bus.
 * handlePushData, which has message metadata, and handlePush, which has only a server timestamp,
 * both go through handleInviteList. That method skips null entries and passes each model to
 * handleInviteModel. handleInviteModel drops models lacking conference info or a conference id,
 * then copies fields into the event. The inviter's user id goes in conferenceId, the message id in
 * extra, activeNum in inviteType and disablePreConnectMcs in video.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInvitePushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfInvitePushHandler extends PushHandler<MoziConfInvitePushModel> {
    public static final String TAG = "ConfInvitePushHandler";

    public ConfInvitePushHandler() {
        super(1, MoziConfInvitePushModel.class);
    }

    @Override
    public void handlePushData(List<MoziConfInvitePushModel> invitePushModels, String msgId, long expireTime, String pushName, OperatorInfo operatorInfo) {
        handleInviteList(invitePushModels, msgId, expireTime, pushName);
    }

    @Override
    public void handlePush(List<MoziConfInvitePushModel> invitePushModels, long syncSrvTimeStampMillis) {
        // With no message metadata, msgId and pushName are null and the sync server timestamp is
        // passed as expireTime, so the event's extra and label end up null.
        handleInviteList(invitePushModels, null, syncSrvTimeStampMillis, null);
    }

    public final void handleInviteList(List<MoziConfInvitePushModel> invitePushModels, String msgId, long expireTime, String pushName) {
        // invitePushModels itself must not be null, or the loop throws NullPointerException.
        for (final MoziConfInvitePushModel invitePushModel : invitePushModels) {
            if (invitePushModel != null) {
                handleInviteModel(invitePushModel, msgId, expireTime, pushName);
            }
        }
    }

    public final void handleInviteModel(MoziConfInvitePushModel confInvitePushModel, String msgId, long expireTime, String pushName) {
        if (confInvitePushModel == null || confInvitePushModel.confInfo == null || TextUtils.isEmpty(confInvitePushModel.confInfo.conferenceId)) {
            DDLog.warning(TAG, "receive invalid conf incoming push");
            return;
        }

        DDLog.info(TAG, "receive conf incoming push, confId=" + confInvitePushModel.confInfo.conferenceId + ", msgId=" + msgId);
        ConfPushEvent.ConfInvitePushEvent event = new ConfPushEvent.ConfInvitePushEvent();
        event.label = pushName;

        event.confInfo = confInvitePushModel.confInfo;
        event.timestamp = expireTime;

        // With no inviter, conferenceId keeps the event's default value.
        if (confInvitePushModel.confInviter != null) {
            event.conferenceId = confInvitePushModel.confInviter.userId;
        }
        event.extra = msgId;
        event.inviteType = ConvertUtil.toInt(confInvitePushModel.activeNum);
        // A null disablePreConnectMcs counts as false, which avoids an unboxing
        // NullPointerException.
        event.video = confInvitePushModel.disablePreConnectMcs != null && confInvitePushModel.disablePreConnectMcs;
        ConfEventBus.Holder.getInstance().post(event);
    }

}
