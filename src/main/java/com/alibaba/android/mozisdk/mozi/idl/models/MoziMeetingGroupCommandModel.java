/*
 * Holds two string ids and an integer command type, each set by decode from the number on its
 * @FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupCommandModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String roomId;

    @FieldIndex(3)
    public Integer commandType;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            // commandType stays null until field 3 arrives, so a reader must check it before
            // unboxing to int.
            commandType = (Integer)value;
            break;
        case 2:
            roomId = (String)value;
            break;
        case 1:
            requestId = (String)value;
            break;
        }
    }
}
