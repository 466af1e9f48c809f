/*
 * Holds an Integer code and a cause string, which decode sets for field numbers 1 and 2; both stay
 * null until their number is decoded.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCancelInviteResultModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Integer code;
    
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
        }
    }
}
