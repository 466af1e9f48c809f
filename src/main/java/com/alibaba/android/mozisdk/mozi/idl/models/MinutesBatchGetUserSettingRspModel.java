/*
 * Wraps a list of single setting responses, which decode assigns for field number 1; the list
 * stays null until that number arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesBatchGetUserSettingRspModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public List<MinutesGetUserSettingRspModel> responses;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                // Elements are not type-checked here, so a wrong element type fails only when it
                // is read as MinutesGetUserSettingRspModel.
                responses = (List<MinutesGetUserSettingRspModel>) fieldValue;
                break;
        }
    }
}
