/*
 * Holds a request id, a room id and a list of MoziWaitingRoomMemberInfo records. decode sets each
 * one according to its field index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMembersShiftModel implements IntPayloadDecoder {
    // String  RequestId
    @FieldIndex(1)
    public String requestId;

    // String  RoomId
    @FieldIndex(2)
    public String roomId;

    // List<MoziWaitingRoomMemberInfo>  Members
    @FieldIndex(3)
    public List<MoziWaitingRoomMemberInfo> members;

    @Override
    public void decode(int nextIndex, Object payload) {
        // The case labels must stay equal to the FieldIndex values above. Otherwise decoded values
        // land in the wrong field or are dropped by the default branch.
        switch (nextIndex) {
            case 1:
                requestId = (String) payload;
                return;
            case 2:
                roomId = (String) payload;
                return;
            case 3:
                members = (List<MoziWaitingRoomMemberInfo>) payload;
                return;
            default:
                return;
        }
    }
}
