/*
 * Holds a conference id, a list of member user models, a change-scene string and a creator uid,
 * set by decode; unknown field numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfMemberStatusPushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public List<MoziConfUserModel> userList;
    @FieldIndex(3)
    public String changeScene;
    @FieldIndex(4)
    public String creatorUid;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                // Unchecked cast: a List holding elements other than MoziConfUserModel is accepted
                // here and fails only when an element is read.
                userList = (List<MoziConfUserModel>) cargo;
                break;
            case 3:
                changeScene = (String) cargo;
                break;
            case 4:
                creatorUid = (String) cargo;
                break;
            default:
                break;
        }
    }
}
