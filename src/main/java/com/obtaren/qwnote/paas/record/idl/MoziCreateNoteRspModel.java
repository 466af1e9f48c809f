/*
 * Response to note creation that wraps the created note. decode keeps only field 1 and ignores all
 * other numbers.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateNoteRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public MinutesNoteDetailModel note;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        if (fieldNo == 1) {
            note = (MinutesNoteDetailModel) fieldValue;
        }
    }
}
