/*
 * Holds the code and cause answered to a pause request; decode sets code for index 1 and cause for
 * index 2, and does nothing for other indices.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziPauseMinutesResultModel implements IntPayloadDecoder {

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
