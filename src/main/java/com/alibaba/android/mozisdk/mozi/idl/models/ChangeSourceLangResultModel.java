/*
 * Carries a code (index 1) and a cause (index 2) that decode sets by index; a value of the wrong
 * type throws ClassCastException.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ChangeSourceLangResultModel implements IntPayloadDecoder {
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
