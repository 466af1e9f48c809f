/*
 * One note as returned by the note calls, with account, device, timing, content and state fields
 * plus a map of string attributes. CreateNoteResultModel holds one of these and
 * QueryNoteListResultModel holds a list of them. The numbering is its own: fid is 6 here but 3 in
 * CreateNoteRequestModel, so the two classes cannot share one index table.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NoteDTO implements IntPayloadDecoder {

    @FieldIndex(1)
    public String accountId;

    @FieldIndex(2)
    public Integer accountType;

    @FieldIndex(3)
    public Long deviceId;

    @FieldIndex(4)
    public String noteId;

    @FieldIndex(5)
    public Long noteTime;

    @FieldIndex(6)
    public Long fid;

    @FieldIndex(7)
    public String fileId;

    @FieldIndex(8)
    public Integer noteType;

    @FieldIndex(9)
    public Integer contentType;

    @FieldIndex(10)
    public String content;

    @FieldIndex(11)
    public Integer state;

    @FieldIndex(12)
    public Long relativeTime;

    @FieldIndex(13)
    public Map<String, String> attributes;

    /**
     * Each case casts o to the declared type of its field. A mismatched value throws
     * ClassCastException, and a null clears the field.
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
                this.deviceId = (java.lang.Long) o;
                break;
            case 4:
                this.noteId = (java.lang.String) o;
                break;
            case 5:
                this.noteTime = (java.lang.Long) o;
                break;
            case 6:
                this.fid = (java.lang.Long) o;
                break;
            case 7:
                this.fileId = (java.lang.String) o;
                break;
            case 8:
                this.noteType = (java.lang.Integer) o;
                break;
            case 9:
                this.contentType = (java.lang.Integer) o;
                break;
            case 10:
                this.content = (java.lang.String) o;
                break;
            case 11:
                this.state = (java.lang.Integer) o;
                break;
            case 12:
                this.relativeTime = (java.lang.Long) o;
                break;
            case 13:
                // This cast is unchecked: only Map is verified at runtime, so keys or values that
                // are not strings fail later, when entries are read as String.
                this.attributes = (java.util.Map<String, String>) o;
                break;
            // Indexes above 13 or below 1 change nothing.
            default:
                break;
        }
    }
}
