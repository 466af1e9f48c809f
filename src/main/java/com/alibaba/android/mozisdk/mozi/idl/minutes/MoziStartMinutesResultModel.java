/*
 * Holds the code and cause answered to a start-minutes request; decode sets code on index 1, cause
 * on index 2, and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziStartMinutesResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.code = (Integer) obj;
        } else if (i != 2) {
        } else {
            this.cause = (String) obj;
        }
    }
}
