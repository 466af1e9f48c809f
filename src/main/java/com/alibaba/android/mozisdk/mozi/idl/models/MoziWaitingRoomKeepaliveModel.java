/*
 * Holds four strings: a request id, a room id, a uid and a device id. decode fills them one index
 * per call. The case numbers match each field's FieldIndex value, so the two must change together.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomKeepaliveModel implements IntPayloadDecoder {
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
            // Indexes outside 1 to 4 are dropped without error, so unknown values in a payload
            // leave this object unchanged.
            default:
                return;
        }
    }
}
