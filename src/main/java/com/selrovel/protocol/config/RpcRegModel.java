/*
 * Holds fields of an RPC registration reply. decode receives one field at a time, as a numeric
 * index and a value, and casts the value into the field whose @FieldIndex matches. Indexes 8 and 9
 * have no field, and unknown indexes are skipped.
 */
package com.selrovel.protocol.config;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RpcRegModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String accessIp;
    @FieldIndex(2)
    public Long dispatcherVer;
    @FieldIndex(3)
    public Boolean isSupportRedirect;
    @FieldIndex(4)
    public byte[] syncContext;
    @FieldIndex(5)
    public Integer rv;
    @FieldIndex(6)
    public Integer connType;
    @FieldIndex(7)
    public Map<String, String> extras;
    @FieldIndex(10)
    public String cookie;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // A value of the wrong type throws ClassCastException, and a null value clears the field.
        switch(fieldIndex) {
            case 1 :                             
                this.accessIp = (String) fieldValue;                
                break;

            case 2 :                             
                this.dispatcherVer = (Long) fieldValue;                
                break;

            case 3 :                             
                this.isSupportRedirect = (Boolean) fieldValue;                
                break;

            case 4 :                             
                this.syncContext = (byte[]) fieldValue;                
                break;

            case 5 :                             
                this.rv = (Integer) fieldValue;                
                break;

            case 6 :                             
                this.connType = (Integer) fieldValue;                
                break;

            // The generic cast is unchecked, so a map with other key or value types is accepted
            // here and fails only when an entry is read as a String.
            case 7 :                             
                this.extras = (Map<String, String>) fieldValue;                
                break;

            // Index 10 follows a gap after 7, so payload fields 8 and 9 fall through to default.
            case 10 :                            
                this.cookie = (String) fieldValue;                
                break;

            default:
                break;
        }
    }
}
