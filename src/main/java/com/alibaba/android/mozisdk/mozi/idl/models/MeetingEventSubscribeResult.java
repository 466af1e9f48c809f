/*
 * Carries a status code, cause text, a period in seconds, a per-room status map and a flag. decode
 * fills them one at a time, casting each value and storing it in the field whose FieldIndex equals
 * the number passed in.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MeetingEventSubscribeResult implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Integer code;
    
    @FieldIndex(2)
    public String cause;
    
    @FieldIndex(3)
    public Integer subscribePeriodSeconds;
    
    @FieldIndex(4)
    public Map<String, Integer> logicalRoomIdStatus;
    
    @FieldIndex(5)
    public Boolean multiDeviceJoin;

    @Override
    public void decode(int fieldId, Object value) {
        // Numbers with no case, such as 0 or 6, fall through with no effect. A repeated number
        // overwrites the earlier value, and a value of the wrong boxed type throws
        // ClassCastException.
        switch(fieldId){
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                subscribePeriodSeconds = (Integer) value;
                break;
            case 4:
                // This cast is unchecked, so map entry types are not verified here and a mismatch
                // appears only when an entry is read.
                logicalRoomIdStatus = (Map<String, Integer>) value;
                break;
            case 5:
                multiDeviceJoin = (Boolean) value;
                break;
        }
    }
}
