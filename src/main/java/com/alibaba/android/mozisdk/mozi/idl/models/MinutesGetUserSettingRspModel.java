/*
 * Carries a status code, org id, key and string value for one setting, each stored by decode under
 * the number its FieldIndex gives; numbers other than 1 to 4 change nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesGetUserSettingRspModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Integer statusCode;
    
    @FieldIndex(2)
    public Long orgId;
    
    @FieldIndex(3)
    public String key;
    
    @FieldIndex(4)
    public String value;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            // Field 1 expects an Integer and field 2 a Long. The casts do not convert between
            // boxed types, so a Long status code or an Integer org id throws ClassCastException.
            case 1:
                statusCode = (Integer) fieldValue;
                break;
            case 2:
                orgId = (Long) fieldValue;
                break;
            case 3:
                key = (String) fieldValue;
                break;
            case 4:
                value = (String) fieldValue;
                break;
        }
    }
}
