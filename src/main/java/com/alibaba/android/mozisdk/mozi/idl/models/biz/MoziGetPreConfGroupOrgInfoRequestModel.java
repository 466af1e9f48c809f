/*
 * Holds the two string fields of a request, requestId and cid, filled one at a time by decode,
 * which picks the field from the index number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetPreConfGroupOrgInfoRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String cid;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                cid = (String) fieldValue;
                break;
        }
    }
}
