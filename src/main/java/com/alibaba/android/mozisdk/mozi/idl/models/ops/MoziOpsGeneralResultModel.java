/*
 * Holds a general ops result, an integer code and a cause string, set by decode for indices 1 and
 * 2; other indices are ignored and a null value clears a field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsGeneralResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.code = (Integer) decodedValue;
                break;
            case 2:
                this.cause = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
