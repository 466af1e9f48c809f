/*
 * Holds fields of a delivery registration message. decode is handed one field at a time, as a
 * numeric index and a value, and stores the value in the field whose @FieldIndex matches.
 */
package com.selrovel.protocol.config;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeliveryRegModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public byte[] pushBytes;
    @FieldIndex(2)
    public byte[] protocolConfigBytes;
    @FieldIndex(3)
    public Long timestamp;
    @FieldIndex(5)
    public Boolean isFromChina;
    @FieldIndex(6)
    public String unitName;
    @FieldIndex(7)
    public String cookie;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Each cast throws ClassCastException if the value has another type, and a null value
        // simply clears the field. Index 4 is not assigned to any field.
        switch(fieldIndex) {
            case 1 :                             
                this.pushBytes = (byte[]) fieldValue;                
                break;

            case 2 :                             
                this.protocolConfigBytes = (byte[]) fieldValue;                
                break;

            case 3 :                             
                this.timestamp = (Long) fieldValue;                
                break;

            case 5 :                             
                this.isFromChina = (Boolean) fieldValue;                
                break;

            case 6 :                             
                this.unitName = (String) fieldValue;                
                break;

            case 7 :                             
                this.cookie = (String) fieldValue;                
                break;

            // Unknown indexes are ignored, so extra fields in the payload do not cause a failure.
            default:
                break;
        }
    }
}
