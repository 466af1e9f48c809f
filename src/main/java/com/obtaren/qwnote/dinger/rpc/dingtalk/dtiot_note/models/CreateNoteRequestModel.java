/*
 * Carries the arguments of a create-note call as public boxed fields, each tagged with the index
 * it holds in the payload; decode fills them back in one index at a time.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateNoteRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String accountId;

    @FieldIndex(2)
    public Integer accountType;

    @FieldIndex(3)
    public Long fid;

    @FieldIndex(4)
    public Long deviceId;

    @FieldIndex(5)
    public Long noteTime;

    @FieldIndex(6)
    public Integer noteType;

    @FieldIndex(7)
    public Integer contentType;

    @FieldIndex(8)
    public String content;

    @FieldIndex(9)
    public Long relativeTime;

    @FieldIndex(10)
    public String requestId;

    /**
     * Stores o in the field whose FieldIndex equals i after casting it to that field's type. A
     * null o clears the field, and a value of another type throws ClassCastException.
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
                this.fid = (java.lang.Long) o;
                break;
            case 4:
                this.deviceId = (java.lang.Long) o;
                break;
            case 5:
                this.noteTime = (java.lang.Long) o;
                break;
            case 6:
                this.noteType = (java.lang.Integer) o;
                break;
            case 7:
                this.contentType = (java.lang.Integer) o;
                break;
            case 8:
                this.content = (java.lang.String) o;
                break;
            case 9:
                this.relativeTime = (java.lang.Long) o;
                break;
            case 10:
                this.requestId = (java.lang.String) o;
                break;
            // Indexes outside 1 to 10 are ignored, so a payload with extra indexes still fills the
            // known fields.
            default:
                break;
        }
    }
}
