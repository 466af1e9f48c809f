/*
 * Holds a result code, a cause string and a list of room models. decode fills them from indexes 1
 * to 3, and any field never decoded stays null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRoomsResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public List<MoziQueryRoomInfoModel> roomInfos;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: roomInfos = (List<MoziQueryRoomInfoModel>)value; break;
        }
    }
}
