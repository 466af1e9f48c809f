/*
 * Arguments of an update-note call: the account, the string noteId of the target note, its type
 * and content fields, and a requestId. decode maps indexes 1 to 7 onto the fields.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateNoteRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String accountId;

    @FieldIndex(2)
    public Integer accountType;

    @FieldIndex(3)
    public String noteId;

    @FieldIndex(4)
    public Integer noteType;

    @FieldIndex(5)
    public Integer contentType;

    @FieldIndex(6)
    public String content;

    @FieldIndex(7)
    public String requestId;

    /**
     * Sets the field whose FieldIndex equals i after casting o to that field's type. A null clears
     * the field, and a value of another type throws ClassCastException.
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
                this.noteType = (java.lang.Integer) o;
                break;
            case 5:
                this.contentType = (java.lang.Integer) o;
                break;
            case 6:
                this.content = (java.lang.String) o;
                break;
            case 7:
                this.requestId = (java.lang.String) o;
                break;
            // Unknown indexes are ignored.
            default:
                break;
        }
    }
}
