/*
 * Holds three request strings: a request id and two conference ids. decode sets them for indexes
 * 1, 2 and 3, and any other index leaves the object unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryScheduleConferenceRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String requestId;
    @FieldIndex(2) public String scheduleConferenceId;
    @FieldIndex(3) public String recurrenceConferenceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: requestId = (String)value; break;
            case 2: scheduleConferenceId = (String)value; break;
            case 3: recurrenceConferenceId = (String)value; break;
        }
    }
}
