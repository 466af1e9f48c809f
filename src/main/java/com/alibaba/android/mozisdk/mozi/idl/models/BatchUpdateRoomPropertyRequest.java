/*
 * Pairs a list of room id strings (index 1) with a single payload string (index 2); decode stores
 * the value for whichever index it receives and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BatchUpdateRoomPropertyRequest implements IntPayloadDecoder {
    @FieldIndex(2)
    public String payload;

    @FieldIndex(1)
    public List<String> roomIds;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.roomIds = (List) obj;
        } else if (i == 2) {
            this.payload = (String) obj;
        }
    }
}
