/*
 * Carries a code and a cause that decode fills by field index. Null means that index was not
 * received.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomLeaveResult implements IntPayloadDecoder {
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
                code = (Integer) payload;
                return;
            case 2:
                cause = (String) payload;
                return;
            // Any index other than 1 or 2 is ignored and leaves both fields as they were.
            default:
                return;
        }
    }
}
