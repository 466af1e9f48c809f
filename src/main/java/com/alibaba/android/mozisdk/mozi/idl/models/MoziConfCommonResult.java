/*
 * Carries a result code and cause text; decode stores field 1 as the Integer code and field 2 as
 * the String cause, ignores any other number, and leaves either null until its field arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfCommonResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                code = (Integer) cargo;
                break;
            case 2:
                cause = (String) cargo;
                break;
            default:
                break;
        }
    }

}
