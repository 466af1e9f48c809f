/*
 * Holds an Integer code and a cause string, which decode sets for field numbers 1 and 2.
 * MoziCancelInviteResultModel has the same two-field layout, but each is its own type.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCancelScheduleConferenceResultModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Integer code;
    
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                code = (Integer) fieldValue;
                break;
            case 2:
                cause = (String) fieldValue;
                break;
        }
    }
}
