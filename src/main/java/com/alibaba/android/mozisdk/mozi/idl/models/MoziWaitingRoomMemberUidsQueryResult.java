/*
 * Carries a code, a cause and a list of uid strings. decode writes each one when its index arrives
 * and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMemberUidsQueryResult implements IntPayloadDecoder {
    // int  Code
    @FieldIndex(1)
    public Integer code;

    // String  Cause
    @FieldIndex(2)
    public String cause;

    // List<String>  Uids
    @FieldIndex(3)
    public List<String> uids;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                code = (Integer) payload;
                return;
            case 2:
                cause = (String) payload;
                return;
            case 3:
                // This cast is unchecked. A list holding non-String elements is accepted here and
                // fails later, when an element is read as a String.
                uids = (List<String>) payload;
                return;
            default:
                return;
        }
    }
}
