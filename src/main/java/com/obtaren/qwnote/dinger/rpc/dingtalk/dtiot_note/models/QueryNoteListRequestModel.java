/*
 * Arguments of a query-note-list call, carrying the account together with fid and fileId; decode
 * maps indexes 1 to 5 onto the fields.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryNoteListRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String accountId;

    @FieldIndex(2)
    public Integer accountType;

    @FieldIndex(3)
    public Long fid;

    @FieldIndex(4)
    public String fileId;

    @FieldIndex(5)
    public String requestId;

    /**
     * Each value is cast to its field's type, so a mismatched one throws ClassCastException.
     * Indexes outside 1 to 5 fall through to the default case and change nothing.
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
                this.fileId = (java.lang.String) o;
                break;
            case 5:
                this.requestId = (java.lang.String) o;
                break;
            default:
                break;
        }
    }
}
