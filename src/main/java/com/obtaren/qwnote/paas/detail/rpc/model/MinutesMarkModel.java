/*
 * Holds a mark with time bounds, an index and length, a word id, a type and a note id, each filled
 * by decode from its matching position 1 to 7.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesMarkModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long startTime;

    @FieldIndex(2)
    public Long endTime;

    @FieldIndex(3)
    public Integer index;

    @FieldIndex(4)
    public Integer length;

    @FieldIndex(5)
    public String wordId;

    @FieldIndex(6)
    public Integer type;

    @FieldIndex(7)
    public Long noteId;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.startTime = (Long) args;
                break;
            case 2:
                this.endTime = (Long) args;
                break;
            case 3:
                // The parameter named index hides the field of the same name, so this. is what
                // makes the value reach the field. Without it the Integer would unbox into the
                // parameter and the field would stay null.
                this.index = (Integer) args;
                break;
            case 4:
                this.length = (Integer) args;
                break;
            case 5:
                this.wordId = (String) args;
                break;
            case 6:
                this.type = (Integer) args;
                break;
            case 7:
                this.noteId = (Long) args;
                break;
            default:
                break;
        }
    }
}
