/*
 * Holds four strings for one user: id, nick, avatar media id and device type. This is the element
 * type of the user lists in MoziQueryRoomInfoModel, and decode sets each field by index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserInfoModel implements IntPayloadDecoder {
    @FieldIndex(1) public String userId;
    @FieldIndex(2) public String nick;
    @FieldIndex(3) public String avatarMediaId;
    @FieldIndex(4) public String deviceType;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: userId = (String)value; break;
            case 2: nick = (String)value; break;
            case 3: avatarMediaId = (String)value; break;
            case 4: deviceType = (String)value; break;
        }
    }
}
