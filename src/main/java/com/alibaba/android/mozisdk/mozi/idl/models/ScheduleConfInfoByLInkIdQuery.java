/*
 * A query holding a linkId and a requestId, both strings. Decode writes them for tags 1 and 2 and
 * leaves them unchanged for any other tag.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ScheduleConfInfoByLInkIdQuery implements IntPayloadDecoder {
    @FieldIndex(1)
    public String linkId;
    @FieldIndex(2)
    public String requestId;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                linkId = (String) value;
                break;

            case 2:
                requestId = (String) value;
                break;

            default:
                break;
        }
    }
}
