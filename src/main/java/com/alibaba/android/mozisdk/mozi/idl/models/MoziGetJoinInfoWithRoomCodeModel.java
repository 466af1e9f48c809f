/*
 * Holds only a room code. decode sets roomCode for index 1 and ignores any other index, so the
 * field is null until that index is decoded.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetJoinInfoWithRoomCodeModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String roomCode;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.roomCode = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
