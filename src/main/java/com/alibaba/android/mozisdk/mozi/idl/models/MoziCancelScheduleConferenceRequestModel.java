/*
 * Carries a schedule id, a recurrence id and an Integer modify type, each set by decode under
 * field numbers 1 to 3, which match their FieldIndex annotations.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCancelScheduleConferenceRequestModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String scheduleConferenceId;
    
    @FieldIndex(2)
    public String recurrenceConferenceId;
    
    @FieldIndex(3)
    public Integer recurringModifyType;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                scheduleConferenceId = (String) value;
                break;
            case 2:
                recurrenceConferenceId = (String) value;
                break;
            case 3:
                // Stored as a boxed Integer, so null means no value was decoded; this class does
                // not interpret particular numbers.
                recurringModifyType = (Integer) value;
                break;
        }
    }
}
