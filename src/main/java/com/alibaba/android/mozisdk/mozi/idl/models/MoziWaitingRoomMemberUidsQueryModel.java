/*
 * Holds a request id and a room id, both strings, set by decode from indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMemberUidsQueryModel implements IntPayloadDecoder {
    // String  RequestId
    @FieldIndex(1)
    public String requestId;

    // String  RoomId
    @FieldIndex(2)
    public String roomId;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                requestId = (String) payload;
                return;
            case 2:
                roomId = (String) payload;
                return;
            // Other indexes fall through here and leave both fields as they were.
            default:
                return;
        }
    }
}
