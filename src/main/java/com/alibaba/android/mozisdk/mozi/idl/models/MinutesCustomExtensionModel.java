/*
 * Holds one nested AskAiExtensionModel, which decode stores when the field number is 1; a value of
 * any other type throws ClassCastException at the cast.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesCustomExtensionModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public AskAiExtensionModel askAi;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                askAi = (AskAiExtensionModel) fieldValue;
                break;
        }
    }
}
