/*
 * Holds a request id and a function id; decode sets field 1 or 2 and ignores every other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMemberGuideInfoRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String functionId;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 2:
            functionId = (String)value;
            break;
        case 1:
            requestId = (String)value;
            break;
        }
    }
}
