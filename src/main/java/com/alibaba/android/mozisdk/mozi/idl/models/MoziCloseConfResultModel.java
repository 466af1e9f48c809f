/*
 * Holds an Integer code, a cause string and a Long sequence number, which decode sets for field
 * numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCloseConfResultModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Integer code;
    
    @FieldIndex(2)
    public String cause;
    
    @FieldIndex(3)
    public Long statusSeqNum;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                // Field 3 must be a Long, as in MoziAddMembersResultModel; an Integer value throws
                // ClassCastException.
                statusSeqNum = (Long) value;
                break;
        }
    }
}
