/*
 * Holds a request id and a function id, set one field at a time by decode using the same indexes
 * that the FieldIndex annotations give.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryFunctionModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String functionId;
    @FieldIndex(1)
    public String requestId;

    @Override // unnamed.IntPayloadDecoder
    public void decode(int i, Object obj) {
        // Index 1 sets requestId and index 2 sets functionId; any other index is ignored, and a
        // non-String object at a known index throws ClassCastException.
        if (i != 1) {
            if (i == 2) {
                this.functionId = (String) obj;
                return;
            }
            return;
        }
        this.requestId = (String) obj;
    }
}
