/*
 * Response that lists notes. decode keeps field 1 as the list without checking its elements, and
 * the list stays null when that field never arrives.
 */
package com.obtaren.qwnote.paas.record.idl;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryNoteListRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MinutesNoteDetailModel> noteList;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        if (fieldNo == 1) {
            noteList = (List<MinutesNoteDetailModel>) fieldValue;
        }
    }
}
