/*
 * A result holding a roomId string and a roomCount Long, which decode sets from tags 1 and 2. Any
 * other tag leaves both fields untouched.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RoomCreateResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public String roomId;
    @FieldIndex(2)
    public Long roomCount;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                roomId = (String) value;
                break;

            case 2:
                roomCount = (Long) value;
                break;

            default:
                break;
        }
    }
}
