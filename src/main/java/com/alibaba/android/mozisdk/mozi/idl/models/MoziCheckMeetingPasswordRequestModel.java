/*
 * Carries a request id, room and logic room ids, a Long calendar id, a link id, a room code and a
 * password. decode sets each from field numbers 1 to 7, which match their FieldIndex values, and
 * ignores unknown numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCheckMeetingPasswordRequestModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String requestId;
    
    @FieldIndex(2)
    public String roomId;
    
    @FieldIndex(3)
    public String logicRoomId;
    
    /**
     * Must be decoded from a Long; an Integer value throws ClassCastException because the cast
     * does not widen.
     */
    @FieldIndex(4)
    public Long calendarId;
    
    @FieldIndex(5)
    public String linkId;
    
    @FieldIndex(6)
    public String roomCode;
    
    @FieldIndex(7)
    public String meetingPassword;

    @Override
    public void decode(int fieldId, Object value) {
        // Any subset of the seven numbers may arrive, and fields that are not decoded stay null.
        switch(fieldId){
            case 1:
                requestId = (String) value;
                break;
            case 2:
                roomId = (String) value;
                break;
            case 3:
                logicRoomId = (String) value;
                break;
            case 4:
                calendarId = (Long) value;
                break;
            case 5:
                linkId = (String) value;
                break;
            case 6:
                roomCode = (String) value;
                break;
            case 7:
                meetingPassword = (String) value;
                break;
        }
    }
}
