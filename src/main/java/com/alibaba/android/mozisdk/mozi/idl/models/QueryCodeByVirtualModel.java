/*
 * Holds a virtual conference id and a source string, both set by decode through indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryCodeByVirtualModel implements IntPayloadDecoder {
    // String  VirtualConferenceId
    @FieldIndex(1)
    public String virtualConferenceId;

    // String  Source
    @FieldIndex(2)
    public String source;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                virtualConferenceId = (String) payload;
                return;
            case 2:
                source = (String) payload;
                return;
            // Indexes other than 1 and 2 return without changing either field, so unknown inputs
            // are dropped without any error.
            default:
                return;
        }
    }
}
