/*
 * Request that creates a note for a task, carrying the task UUID, a type code and a relative time.
 * decode assigns each of the three numbered fields, and ignores any others.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateNoteReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String taskUuid;

    @FieldIndex(2)
    public Integer type;

    @FieldIndex(3)
    public Long relativeTimeMs;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        switch (fieldNo) {
            case 1:
                taskUuid = (String) fieldValue;
                break;
            case 2:
                type = (Integer) fieldValue;
                break;
            case 3:
                // This must be a Long. An Integer value throws ClassCastException here rather than
                // being widened.
                relativeTimeMs = (Long) fieldValue;
                break;
        }
    }
}
