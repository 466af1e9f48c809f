/*
 * Carries an Integer code and a String cause that decode sets by index. Boxed types let a field
 * stay null when its index never arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomKeepaliveResult implements IntPayloadDecoder {
    // int  Code
    @FieldIndex(1)
    public Integer code;

    // String  Cause
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // A repeated index overwrites the earlier value, so the last one decoded wins.
                code = (Integer) payload;
                return;
            case 2:
                cause = (String) payload;
                return;
            default:
                return;
        }
    }
}
