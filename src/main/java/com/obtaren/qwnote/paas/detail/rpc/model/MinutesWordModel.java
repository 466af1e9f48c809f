/*
 * Holds one word with its timing and id, set by decode from indices 1 to 4; values must match the
 * field types exactly, e.g. a Long for startTime, and an index such as 5 is ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesWordModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String word;
    @FieldIndex(2)
    public Long startTime;
    @FieldIndex(3)
    public Long endTime;
    @FieldIndex(4)
    public String wordId;

    public MinutesWordModel() {
    }


    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.word = (String) o;
                break;
            case 2:
                this.startTime = (Long) o;
                break;
            case 3:
                this.endTime =  (Long) o;
                break;
            case 4:
                this.wordId =  (String) o;
                break;
        }
    }
}
