package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Pairs a function key with an enable flag, which decode sets for field numbers 1 and 2. Unlike
 * the other models here this class is not final, so a subclass can inherit or override decode.
 */
public class MoziBizFunctionModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String functionKey;
    
    @FieldIndex(2)
    public Boolean enable;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                functionKey = (String) value;
                break;
            case 2:
                enable = (Boolean) value;
                break;
        }
    }
}
