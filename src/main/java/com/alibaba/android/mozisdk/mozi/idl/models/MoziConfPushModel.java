/*
 * Serves as the envelope of a push: a pushType code, sequence numbers, identifiers, a push time, a
 * message id and several nested payload models. decode stores each arriving field by number,
 * casting to the declared type, and ignores unknown numbers. Nothing in this class links pushType
 * to which payload field is set, so callers must null-check whichever payload they read.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziConfPushModel implements IntPayloadDecoder {
    /**
     * An Integer code that decode only stores; no code in this class branches on it.
     */
    @FieldIndex(1)
    public Integer pushType;
    /**
     * statusSeqNum (field 2) and groupStatusSeqNum (field 19) are separate nullable Longs; decode
     * sets each only when its own number arrives, so one may be null while the other is set.
     */
    @FieldIndex(2)
    public Long statusSeqNum;
    @FieldIndex(3)
    public MoziConfInvitePushModel moziConfInvitePushModel;
    @FieldIndex(4)
    public MoziConfMemberStatusPushModel moziConfMemberStatusPushModel;
    @FieldIndex(5)
    public MoziConfMemberCommandPushModel moziConfMemberCommandPushModel;
    @FieldIndex(6)
    public MoziConfStatusChangePushModel moziConfStatusChangePushModel;
    @FieldIndex(7)
    public MoziStopRingingPushModel moziStopRingingPushModel;
    /**
     * conferenceId (field 8) and groupId (field 18) are plain Strings that a push may carry
     * together or alone.
     */
    @FieldIndex(8)
    public String conferenceId;
    @FieldIndex(9)
    public MoziSystemMsgPushModel moziSystemMsgPushModel;
    /**
     * A nullable Long; decode(10, 5L) sets it, while an int 5 throws ClassCastException.
     */
    @FieldIndex(10)
    public Long pushTime;
    @FieldIndex(11)
    public MoziQueryRoomPushModel moziQueryRoomPushModel;

    @FieldIndex(value = 12)
    public MoziSignalingPushModel moziSignalingPushModel;

    @FieldIndex(value = 13)
    public MoziHeartbeatSubscriptionCheckResultAsyncModel moziHeartbeatSubscriptionCheckResultAsyncModel;

    /**
     * Decoded as an OperatorInfo object, not a user model, so cargo for field 14 must be that
     * type.
     */
    @FieldIndex(value = 14)
    public OperatorInfo operatorInfo;

    @FieldIndex(value = 15)
    public MoziMigrateRoomPushModel moziMigrateRoomPushModel;

    @FieldIndex(value = 16)
    public MoziWaitingRoomMemberStatusPushModel moziWaitingRoomMemberStatusPushModel;


    /**
     * 权限推送
     */
    @FieldIndex(value = 17)
    public MoziPermissionPushModel moziPermissionPushModel;

    /**
     * 会议群ID
     */
    @FieldIndex(value = 18)
    public String groupId;

    /**
     * 会议群状态版本号
     */
    @FieldIndex(value = 19)
    public Long groupStatusSeqNum;

    /**
     * 会议群状态推送模型
     */
    @FieldIndex(value = 20)
    public MoziMeetingGroupStatusPushModel moziMeetingGroupStatusPushModel;

    /**
     * 会议群成员状态推送
     */
    @FieldIndex(value = 21)
    public MoziMeetingGroupMemberStatusPushModel moziMeetingGroupMemberStatusPushModel;

    /**
     * 当前消息的id
     */
    @FieldIndex(value = 22)
    public String messageId;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        // Each payload case stores a reference the decoder built earlier; decode(3,
        // memberStatusModel) throws ClassCastException because field 3 expects
        // MoziConfInvitePushModel.
        switch (fieldNumber) {
            case 1:
                pushType = (Integer) cargo;
                break;
            case 2:
                statusSeqNum = (Long) cargo;
                break;
            case 3:
                moziConfInvitePushModel = (MoziConfInvitePushModel) cargo;
                break;
            case 4:
                moziConfMemberStatusPushModel = (MoziConfMemberStatusPushModel) cargo;
                break;
            case 5:
                moziConfMemberCommandPushModel = (MoziConfMemberCommandPushModel) cargo;
                break;
            case 6:
                moziConfStatusChangePushModel = (MoziConfStatusChangePushModel) cargo;
                break;
            case 7:
                moziStopRingingPushModel = (MoziStopRingingPushModel) cargo;
                break;
            case 8:
                conferenceId = (String) cargo;
                break;
            case 9:
                moziSystemMsgPushModel = (MoziSystemMsgPushModel) cargo;
                break;
            case 10:
                pushTime = (Long) cargo;
                break;
            case 11:
                moziQueryRoomPushModel = (MoziQueryRoomPushModel) cargo;
                break;
            case 12:
                moziSignalingPushModel = (MoziSignalingPushModel) cargo;
                break;
            case 13:
                moziHeartbeatSubscriptionCheckResultAsyncModel = (MoziHeartbeatSubscriptionCheckResultAsyncModel) cargo;
                break;
            case 14:
                operatorInfo = (OperatorInfo) cargo;
                break;
            case 15:
                moziMigrateRoomPushModel = (MoziMigrateRoomPushModel) cargo;
                break;
            case 16:
                moziWaitingRoomMemberStatusPushModel = (MoziWaitingRoomMemberStatusPushModel) cargo;
                break;
            case 17:
                moziPermissionPushModel = (MoziPermissionPushModel) cargo;
                break;
            case 18:
                groupId = (String) cargo;
                break;
            case 19:
                groupStatusSeqNum = (Long) cargo;
                break;
            case 20:
                moziMeetingGroupStatusPushModel = (MoziMeetingGroupStatusPushModel) cargo;
                break;
            case 21:
                moziMeetingGroupMemberStatusPushModel = (MoziMeetingGroupMemberStatusPushModel) cargo;
                break;
            case 22:
                messageId = (String) cargo;
                break;
            // Fields are never cleared, so if one instance decodes two payload fields both remain
            // set; numbers outside 1 to 22 change nothing.
            default:
                break;
        }
    }
}
