/*
 * Pairs an org id with a setting key, each set by decode from its field number. Field 1 must
 * arrive as a Long: an Integer value throws ClassCastException, because the cast does not widen.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesGetUserSettingReqModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Long orgId;
    
    @FieldIndex(2)
    public String key;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                orgId = (Long) fieldValue;
                break;
            case 2:
                key = (String) fieldValue;
                break;
        }
    }
}
