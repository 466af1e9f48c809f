/*
 * Holds nine result fields, each set by decode from field numbers 1 to 9 that match their
 * FieldIndex values: a code and cause, a Long sequence number, a membership flag, an amount, the
 * ids of users that succeeded, and three alert fields.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAddMembersResultModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public Integer code;
    
    @FieldIndex(2)
    public String cause;
    
    /**
     * Decoded as a Long, while code and amount are Integers; the casts do not convert between
     * these boxed types.
     */
    @FieldIndex(3)
    public Long statusSeqNum;
    
    @FieldIndex(4)
    public Boolean isBusinessOrgMember;
    
    @FieldIndex(5)
    public Integer amount;
    
    @FieldIndex(6)
    public List<String> successUserIds;
    
    @FieldIndex(7)
    public Integer alertType;
    
    @FieldIndex(8)
    public String alertMessage;
    
    /**
     * decode keeps this as the raw String it receives and does not parse it into a nested model.
     */
    @FieldIndex(9)
    public String alertPushModel;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                statusSeqNum = (Long) value;
                break;
            case 4:
                isBusinessOrgMember = (Boolean) value;
                break;
            case 5:
                amount = (Integer) value;
                break;
            case 6:
                // The list's element type is not checked at this cast.
                successUserIds = (List<String>) value;
                break;
            case 7:
                alertType = (Integer) value;
                break;
            case 8:
                alertMessage = (String) value;
                break;
            case 9:
                alertPushModel = (String) value;
                break;
        }
    }
}
