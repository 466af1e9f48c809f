/*
 * Result of a query-note-list call, with the notes held under index 1.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryNoteListResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<NoteDTO> noteList;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // This cast is unchecked: only List is verified, so elements that are not NoteDTO
                // fail only when they are read.
                this.noteList = (java.util.List<com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.NoteDTO>) o;
                break;
            default:
                break;
        }
    }
}
