/*
 * Holds two Integer values, admitted and status, set through decode by indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMemberConfigModel implements IntPayloadDecoder {
    // int  Admitted
    @FieldIndex(1)
    public Integer admitted;

    // int  Status
    @FieldIndex(2)
    public Integer status;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // Only an Integer or null passes this cast. A Long or String payload throws
                // ClassCastException rather than being converted.
                admitted = (Integer) payload;
                return;
            case 2:
                status = (Integer) payload;
                return;
            default:
                return;
        }
    }
}
