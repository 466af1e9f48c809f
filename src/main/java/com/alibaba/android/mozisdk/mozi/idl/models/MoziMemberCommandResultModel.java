/*
 * Holds a code and a cause; decode writes number 1 to code and 2 to cause, and a value of the
 * wrong type throws ClassCastException.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMemberCommandResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 2:
            cause = (String)value;
            break;
        case 1:
            code = (Integer)value;
            break;
        }
    }
}
