/*
 * Holds a room id, a change-scene string and a list of MoziWaitingRoomMemberInfo entries. decode
 * sets each one from its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMemberStatusPushModel implements IntPayloadDecoder {
    // String  RoomId
    @FieldIndex(1)
    public String roomId;

    // String  ChangeScene
    @FieldIndex(2)
    public String changeScene;

    // List<MoziWaitingRoomMemberInfo>  Members
    @FieldIndex(3)
    public List<MoziWaitingRoomMemberInfo> members;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                roomId = (String) payload;
                return;
            case 2:
                changeScene = (String) payload;
                return;
            case 3:
                // Assignment keeps the caller's list reference rather than a copy. Its element
                // type is unchecked, so a mismatch shows up only when an element is accessed.
                members = (List<MoziWaitingRoomMemberInfo>) payload;
                return;
            default:
                return;
        }
    }
}
