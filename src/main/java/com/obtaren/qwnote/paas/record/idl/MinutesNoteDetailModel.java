/*
 * Holds one note entry as read from a remote payload; MoziCreateNoteRspModel carries one of these
 * and MoziQueryNoteListRspModel carries a list of them. decode stores each numbered field in the
 * public field whose FieldIndex matches, so the switch cases and the annotations must stay in step
 * when fields are added.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesNoteDetailModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long audioStartTime;

    @FieldIndex(2)
    public Long noteTime;

    @FieldIndex(3)
    public Integer type;

    @FieldIndex(4)
    public Integer contentType;

    @FieldIndex(5)
    public String content;

    @FieldIndex(6)
    public Long paragraphStartTime;

    @FieldIndex(7)
    public Long sentenceStartTime;

    @FieldIndex(8)
    public Long sentenceEndTime;

    @FieldIndex(9)
    public Long noteId;

    @FieldIndex(10)
    public Integer index;

    @FieldIndex(11)
    public Integer length;

    @FieldIndex(12)
    public Long relativeTimeMs;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        // Fields 1, 2, 6, 7, 8, 9 and 12 must arrive as Long, and fields 3, 4, 10 and 11 must
        // arrive as Integer. A boxed Integer in a Long slot throws ClassCastException because a
        // cast never widens it. Unknown numbers are skipped, and fields that never arrive stay
        // null.
        switch (fieldNo) {
            case 1:
                audioStartTime = (Long) fieldValue;
                break;
            case 2:
                noteTime = (Long) fieldValue;
                break;
            case 3:
                type = (Integer) fieldValue;
                break;
            case 4:
                contentType = (Integer) fieldValue;
                break;
            case 5:
                content = (String) fieldValue;
                break;
            case 6:
                paragraphStartTime = (Long) fieldValue;
                break;
            case 7:
                sentenceStartTime = (Long) fieldValue;
                break;
            case 8:
                sentenceEndTime = (Long) fieldValue;
                break;
            case 9:
                noteId = (Long) fieldValue;
                break;
            case 10:
                index = (Integer) fieldValue;
                break;
            case 11:
                length = (Integer) fieldValue;
                break;
            case 12:
                relativeTimeMs = (Long) fieldValue;
                break;
        }
    }
}
