/*
 * Request sent to ask for realtime language lists. decode fills the fields by number, and any
 * other number is ignored.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesRealtimeLanguageRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String taskUuid;

    @FieldIndex(3)
    public Boolean enableUseNewLanguageList;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        switch (fieldNo) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                taskUuid = (String) fieldValue;
                break;
            case 3:
                // This is a boxed Boolean, so it stays null, not false, when field 3 never
                // arrives.
                enableUseNewLanguageList = (Boolean) fieldValue;
                break;
        }
    }
}
