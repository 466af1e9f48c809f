/*
 * Holds a single request field, taskId, which decode sets from a Long for field number 1 while
 * ignoring every other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.flash;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetInProgressCustomTabsRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.taskId = (Long) value;
            } break;
            default: break;
        }
    }
}
