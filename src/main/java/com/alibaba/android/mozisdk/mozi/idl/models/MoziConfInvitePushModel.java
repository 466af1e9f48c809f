/*
 * Holds the data of an invite push: a token, a full conference info model, the inviter as both a
 * Long id and a user model, a meeting group, an active member count and a pre-connect flag, all
 * set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfInvitePushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String token;
    @FieldIndex(2)
    public MoziConfInfoModel confInfo;
    /**
     * inviter is a Long id while confInviter is a full MoziConfUserModel; decode fills each
     * independently, so either may be null while the other is set.
     */
    @FieldIndex(3)
    public Long inviter;
    @FieldIndex(4)
    public MoziConfUserModel confInviter;
    @FieldIndex(5)
    public MoziMeetingGroupModel group;
    /**
     * 激活成员数
     */
    @FieldIndex(6)
    public Integer activeNum;
    @FieldIndex(value = 7)
    public Boolean disablePreConnectMcs;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                token = (String) cargo;
                break;
            case 2:
                confInfo = (MoziConfInfoModel) cargo;
                break;
            case 3:
                inviter = (Long) cargo;
                break;
            case 4:
                confInviter = (MoziConfUserModel) cargo;
                break;
            case 5:
                group = (MoziMeetingGroupModel) cargo;
                break;
            case 6:
                activeNum = (Integer) cargo;
                break;
            case 7:
                disablePreConnectMcs = (Boolean) cargo;
                break;
            default:
                break;
        }
    }
}
