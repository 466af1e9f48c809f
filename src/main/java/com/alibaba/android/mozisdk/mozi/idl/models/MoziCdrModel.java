/*
 * Bundles a conference id with one MoziConfCdrModel and one MoziUserCdrModel, each assigned by
 * decode for field numbers 1 to 3. The nested objects are stored as passed in, not copied or
 * decoded again.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCdrModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String conferenceId;
    
    @FieldIndex(2)
    public MoziConfCdrModel confCdr;
    
    @FieldIndex(3)
    public MoziUserCdrModel userCdr;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                confCdr = (MoziConfCdrModel) value;
                break;
            case 3:
                userCdr = (MoziUserCdrModel) value;
                break;
        }
    }
}
