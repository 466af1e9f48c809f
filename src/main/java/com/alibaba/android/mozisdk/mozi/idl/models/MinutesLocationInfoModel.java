/*
 * Holds latitude and longitude as boxed doubles, which decode sets for field numbers 1 and 2;
 * either one stays null if its number never arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesLocationInfoModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Double latitude;
    
    @FieldIndex(2)
    public Double longitude;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex){
            case 1:
                // The value must already be a Double; a Float or Integer is not converted and
                // throws ClassCastException.
                latitude = (Double) fieldValue;
                break;
            case 2:
                longitude = (Double) fieldValue;
                break;
        }
    }
}
