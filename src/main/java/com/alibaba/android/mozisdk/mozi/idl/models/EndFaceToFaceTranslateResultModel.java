/*
 * Holds a code from index 1 and a cause from index 2; decode leaves each field null until its own
 * index is received.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EndFaceToFaceTranslateResultModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String cause;

    @FieldIndex(1)
    public Integer code;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.code = (Integer) obj;
        } else if (i == 2) {
            this.cause = (String) obj;
        }
    }
}
