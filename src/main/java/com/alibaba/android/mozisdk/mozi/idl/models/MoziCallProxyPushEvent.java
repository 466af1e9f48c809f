/*
 * Carries a stream id, an object id, an Integer object type and a raw byte payload, each set by
 * decode from field numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCallProxyPushEvent implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String streamId;
    
    @FieldIndex(2)
    public String objectId;
    
    @FieldIndex(3)
    public Integer objectType;
    
    @FieldIndex(4)
    public byte[] data;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                streamId = (String) value;
                break;
            case 2:
                objectId = (String) value;
                break;
            case 3:
                objectType = (Integer) value;
                break;
            case 4:
                // The array reference is stored as given, not copied, so any later change the
                // caller makes to that array shows through this field.
                data = (byte[]) value;
                break;
        }
    }
}
