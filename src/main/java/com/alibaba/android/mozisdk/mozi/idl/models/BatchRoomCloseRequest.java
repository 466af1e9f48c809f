/*
 * Carries a list of RoomCloseRequest items, which decode stores when given index 1; every other
 * index is ignored, and the raw cast does not check element types.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BatchRoomCloseRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<RoomCloseRequest> requests;

    @Override
    public void decode(int i, Object obj) {
        if (i != 1) {
            return;
        }
        this.requests = (List) obj;
    }
}
