/*
 * Pairs an integer type with a nested room model. decode sets type for index 1 and roomInfo for
 * index 2, and the value for index 2 must already be a MoziQueryRoomInfoModel instance.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRoomPushModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer type;
    @FieldIndex(2) public MoziQueryRoomInfoModel roomInfo;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: type = (Integer)value; break;
            case 2: roomInfo = (MoziQueryRoomInfoModel)value; break;
        }
    }
}
