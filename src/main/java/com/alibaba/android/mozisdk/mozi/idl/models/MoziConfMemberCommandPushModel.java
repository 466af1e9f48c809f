/*
 * Holds a command within a conference: its numeric type, content string, the issuing user as a
 * decoded MoziConfUserModel and a media-status modification time, each set by decode for fields 1
 * to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfMemberCommandPushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public Integer commandType;
    @FieldIndex(3)
    public String commandContent;
    @FieldIndex(4)
    public MoziConfUserModel commanderUser;
    @FieldIndex(5)
    public Long mediaStatusLastModifyTime;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                commandType = (Integer) cargo;
                break;
            case 3:
                commandContent = (String) cargo;
                break;
            case 4:
                commanderUser = (MoziConfUserModel) cargo;
                break;
            case 5:
                // Field 5 needs Long cargo; an Integer value throws ClassCastException.
                mediaStatusLastModifyTime = (Long) cargo;
                break;
            default:
                break;
        }
    }
}
