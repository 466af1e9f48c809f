/*
 * Publishes member status pushes, registered with PushHandler under 2, as ConfMemberPushEvent
 * objects on the conference event bus. handlePushData logs a one-line summary per non-null user
 * via describeUserStatus. It then posts one event per push carrying the conference id, the full
 * user list, the change scene as sourceId, and the operator. handlePush only reports that it was
 * reached.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfMemberStatusPushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfMemberStatusPushHandler extends PushHandler<MoziConfMemberStatusPushModel> {
    public static final String TAG = "ConfMemberStatusPushHandler";
    public ConfMemberStatusPushHandler() {
        super(2, MoziConfMemberStatusPushModel.class);
    }

    @Override
    public void handlePushData(List<MoziConfMemberStatusPushModel> statusPushModels, String msgId, long expireTime, String pushName, OperatorInfo operatorInfo) {
        for (MoziConfMemberStatusPushModel statusPushModel : statusPushModels) {
            // A push with a null user list posts no event. Null users are left out of the log but
            // stay in the list passed as members.
            if (statusPushModel != null && statusPushModel.userList != null) {
                for (MoziConfUserModel user : statusPushModel.userList) {
                    if (user != null) {
                        DDLog.info(TAG, describeUserStatus(user));
                    }
                }
                ConfPushEvent.ConfMemberPushEvent event = new ConfPushEvent.ConfMemberPushEvent();

                event.conferenceId = statusPushModel.conferenceId;
                event.members = statusPushModel.userList;
                event.sourceId = statusPushModel.changeScene;
                // The same operatorInfo object is attached to every event from this batch.
                event.operator = operatorInfo;
                ConfEventBus.Holder.getInstance().post(event);
            }
        }
    }

    @Override
    public void handlePush(List<MoziConfMemberStatusPushModel> confMemberStatusPushModels, long syncSrvTimeStampMillis) {
        // This path posts nothing. Pushes for this handler are expected through handlePushData,
        // and reaching here is only reported.
        RuntimeCheck.reportUnreachable(TAG + "#onReceived(list, pushTime)");
    }

    /**
     * Returns an empty string for null. Otherwise it builds one line such as "receive member
     * status push uid: u1, pid: p1,attend:<state>,cam:1,mic:0,subStatus:null". Null fields print
     * as "null", and the attend state is mapped from the server's integer through
     * AttendState.fromServerState.
     */
    public static String describeUserStatus(MoziConfUserModel userModel) {
        if (userModel == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("receive member status push ");
        sb.append("uid: ").
                append(userModel.userId).append(", ").
                append("pid: ").
                append(userModel.participantId).append(",").
                append("attend:").
                append(ConfMember.AttendState.fromServerState(ConvertUtil.toInt(userModel.attendStatus))).append(",").
                append("cam:").append(userModel.cameraStatus).append(",").
                append("mic:").append(userModel.micStatus).append(",").
                append("subStatus:").append(userModel.subStatus);
        return sb.toString();
    }
}
