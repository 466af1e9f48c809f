/*
 * Holds request id, room id, uid and device id strings, written by decode as each indexed value
 * comes in, in any order.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomLeaveModel implements IntPayloadDecoder {
    // String  RequestId
    @FieldIndex(1)
    public String requestId;

    // String  RoomId
    @FieldIndex(2)
    public String roomId;

    // String  Uid
    @FieldIndex(3)
    public String uid;

    // String  DeviceId
    @FieldIndex(4)
    public String deviceId;

    @Override
    public void decode(int nextIndex, Object payload) {
        // The case numbers mirror the FieldIndex annotations. Renumbering only one side sends
        // values to the wrong field or drops them. A payload of the wrong type throws
        // ClassCastException.
        switch (nextIndex) {
            case 1:
                requestId = (String) payload;
                return;
            case 2:
                roomId = (String) payload;
                return;
            case 3:
                uid = (String) payload;
                return;
            case 4:
                deviceId = (String) payload;
                return;
            default:
                return;
        }
    }
}
