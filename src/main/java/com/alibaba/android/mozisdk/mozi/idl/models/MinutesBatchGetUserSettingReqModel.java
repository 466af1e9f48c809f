/*
 * Wraps a list of single setting requests, which decode sets when the field number is 1; any other
 * number leaves the list unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesBatchGetUserSettingReqModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public List<MinutesGetUserSettingReqModel> requests;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                // This cast does not check the list's element type.
                requests = (List<MinutesGetUserSettingReqModel>) fieldValue;
                break;
        }
    }
}
