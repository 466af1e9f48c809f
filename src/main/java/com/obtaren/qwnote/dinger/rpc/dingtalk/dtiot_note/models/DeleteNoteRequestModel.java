/*
 * Arguments of a delete-note call that name the account and the note by its string noteId; decode
 * maps indexes 1 to 4 onto the fields.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeleteNoteRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String accountId;

    @FieldIndex(2)
    public Integer accountType;

    @FieldIndex(3)
    public String noteId;

    @FieldIndex(4)
    public String requestId;

    /**
     * A null o sets the matching field to null, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.accountId = (java.lang.String) o;
                break;
            case 2:
                this.accountType = (java.lang.Integer) o;
                break;
            case 3:
                this.noteId = (java.lang.String) o;
                break;
            case 4:
                this.requestId = (java.lang.String) o;
                break;
            // Other indexes are dropped without error and leave the fields as they were.
            default:
                break;
        }
    }
}
