/*
 * Request that lists the notes of one task by its UUID. decode reads only field 1.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryNoteListReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String taskUuid;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        if (fieldNo == 1) {
            taskUuid = (String) fieldValue;
        }
    }
}
