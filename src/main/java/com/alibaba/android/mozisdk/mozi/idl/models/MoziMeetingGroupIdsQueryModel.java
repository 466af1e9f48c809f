/*
 * Holds a request id and a room id, both strings; decode assigns number 1 or 2 and ignores the
 * rest, so the object may end up only partly filled.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupIdsQueryModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String roomId;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 2:
            roomId = (String)value;
            break;
        case 1:
            requestId = (String)value;
            break;
        }
    }
}
