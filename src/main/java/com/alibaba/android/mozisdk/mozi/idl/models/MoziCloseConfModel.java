/*
 * Carries a conference id, uid, device id, participant id, an Integer sub status, a reason and a
 * request id, each stored by decode for field numbers 1 to 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCloseConfModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String conferenceId;
    
    @FieldIndex(2)
    public String uid;
    
    @FieldIndex(3)
    public String deviceId;
    
    @FieldIndex(4)
    public String participantId;
    
    @FieldIndex(5)
    public Integer subStatus;
    
    @FieldIndex(6)
    public String reason;
    
    @FieldIndex(7)
    public String requestId;

    @Override
    public void decode(int fieldId, Object value) {
        // A repeated number overwrites the earlier value, and numbers outside 1 to 7 leave every
        // field as it was.
        switch(fieldId){
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                uid = (String) value;
                break;
            case 3:
                deviceId = (String) value;
                break;
            case 4:
                participantId = (String) value;
                break;
            case 5:
                // This is the only field here that is not a String, and its cast rejects any value
                // that is not an Integer.
                subStatus = (Integer) value;
                break;
            case 6:
                reason = (String) value;
                break;
            case 7:
                requestId = (String) value;
                break;
        }
    }
}
