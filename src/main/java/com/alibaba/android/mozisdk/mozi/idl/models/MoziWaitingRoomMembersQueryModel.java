/*
 * Holds a request id, a room id and a list of uids. decode fills each one under the same index as
 * its FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMembersQueryModel implements IntPayloadDecoder {
    // String  RequestId
    @FieldIndex(1)
    public String requestId;

    // String  RoomId
    @FieldIndex(2)
    public String roomId;

    // List<String>  Uids
    @FieldIndex(3)
    public List<String> uids;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                requestId = (String) payload;
                return;
            case 2:
                roomId = (String) payload;
                return;
            case 3:
                // Casting null succeeds, so a null payload sets uids to null rather than to an
                // empty list.
                uids = (List<String>) payload;
                return;
            default:
                return;
        }
    }
}
