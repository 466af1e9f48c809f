/*
 * Holds a media id and a type string, which decode sets for field numbers 1 and 2; the type is
 * kept as the raw String received.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCallPosterModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String mediaId;
    
    @FieldIndex(2)
    public String type;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                mediaId = (String) value;
                break;
            case 2:
                type = (String) value;
                break;
        }
    }
}
