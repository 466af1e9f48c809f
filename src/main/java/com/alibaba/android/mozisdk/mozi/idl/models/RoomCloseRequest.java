/*
 * Carries a roomId and a dentryKey. In decode, tag 1 sets roomId, tag 2 sets dentryKey, and any
 * other tag changes nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RoomCloseRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String roomId;
    @FieldIndex(2)
    public String dentryKey;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                roomId = (String) value;
                break;

            case 2:
                dentryKey = (String) value;
                break;

            default:
                break;
        }
    }
}
