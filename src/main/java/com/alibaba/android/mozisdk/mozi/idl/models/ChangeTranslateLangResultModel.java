/*
 * Stores a result code from index 1 and a cause string from index 2; decode leaves the object
 * unchanged for any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ChangeTranslateLangResultModel implements IntPayloadDecoder {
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
