/*
 * Groups a subscriber object, two lists of room ids and a request id, each set by decode from a
 * field number and value. The case labels in the switch must stay equal to the FieldIndex
 * annotations.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MeetingEventUnsubscribeCmd implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public MoziUserSubscriberDTO moziUserSubscriberDTO;
    
    @FieldIndex(2)
    public List<String> roomIds;
    
    @FieldIndex(3)
    public List<String> logicalRoomIds;
    
    @FieldIndex(4)
    public String requestId;

    @Override
    public void decode(int fieldId, Object value) {
        // Unknown numbers are skipped silently, and a null value clears the matching field because
        // casting null succeeds.
        switch(fieldId){
            case 1:
                moziUserSubscriberDTO = (MoziUserSubscriberDTO) value;
                break;
            case 2:
                roomIds = (List<String>) value;
                break;
            case 3:
                logicalRoomIds = (List<String>) value;
                break;
            case 4:
                requestId = (String) value;
                break;
        }
    }
}
