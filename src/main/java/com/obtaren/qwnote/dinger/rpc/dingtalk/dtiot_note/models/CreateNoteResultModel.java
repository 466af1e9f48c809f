/*
 * Result of a create-note call: decode puts the NoteDTO found at index 1 into note and ignores
 * every other index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateNoteResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public NoteDTO note;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.note = (NoteDTO) o;
                break;
            default:
                break;
        }
    }
}
