/*
 * Holds three strings decoded by position: index 1 goes to roomCode, 2 to pstnNum and 3 to
 * shareMsg. Any other index is skipped without error.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRoomCodeInfoResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public String roomCode;
    @FieldIndex(2) public String pstnNum;
    @FieldIndex(3) public String shareMsg;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: roomCode = (String)value; break;
            case 2: pstnNum = (String)value; break;
            case 3: shareMsg = (String)value; break;
        }
    }
}
