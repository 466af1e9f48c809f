/*
 * Carries an org id, a key and a new string value, each stored by decode when its field number 1,
 * 2 or 3 is passed. A repeated number replaces the earlier value, and other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesUpdateUserSettingReqModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Long orgId;
    
    @FieldIndex(2)
    public String key;
    
    @FieldIndex(3)
    public String value;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                orgId = (Long) fieldValue;
                break;
            case 2:
                key = (String) fieldValue;
                break;
            case 3:
                value = (String) fieldValue;
                break;
        }
    }
}
