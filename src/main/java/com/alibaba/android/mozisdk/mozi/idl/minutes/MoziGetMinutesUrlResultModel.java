/*
 * Holds the outcome of a minutes URL request as a numeric code, a cause text and the URL, each
 * filled by decode when the given index matches the field's FieldIndex number.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetMinutesUrlResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public String minutesUrl;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.code = (Integer) obj;
        } else if (i == 2) {
            this.cause = (String) obj;
        } else if (i != 3) {
        } else {
            this.minutesUrl = (String) obj;
        }
    }
}
