/*
 * Holds the three integer fields of a protocol config message, with decode storing each value by
 * its numeric field index.
 */
package com.selrovel.protocol.config;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ProtocolConfigModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer version;
    @FieldIndex(2)
    public Integer masterRate;
    @FieldIndex(3)
    public Integer slaverRate;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Index 1 fills version, 2 masterRate and 3 slaverRate; any other index is ignored, and a
        // value of the wrong type throws ClassCastException.
        switch(fieldIndex) {
            case 1 :                             
                this.version = (Integer) fieldValue;                
                break;

            case 2 :                             
                this.masterRate = (Integer) fieldValue;                
                break;

            case 3 :                             
                this.slaverRate = (Integer) fieldValue;                
                break;

            default:
                break;
        }
    }
}
