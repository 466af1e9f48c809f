/*
 * Holds a single Boolean flag, which decode sets for field number 1; until that number arrives it
 * is null, not false.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesUpdateUserSettingRspModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Boolean success;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                success = (Boolean) fieldValue;
                break;
        }
    }
}
