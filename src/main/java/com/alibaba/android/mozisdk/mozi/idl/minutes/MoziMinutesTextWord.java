/*
 * Holds one word of a MoziMinutesTextSentence with its start and end time and a word id; decode
 * sets fields for index 1 to 4 and leaves all fields unchanged for any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesTextWord implements IntPayloadDecoder {

    @FieldIndex(1)
    public String word;

    @FieldIndex(2)
    public Long startTime;

    @FieldIndex(3)
    public Long endTime;

    @FieldIndex(4)
    public String wordId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.word = (String) obj;
        } else if (i == 2) {
            this.startTime = (Long) obj;
        } else if (i == 3) {
            this.endTime = (Long) obj;
        } else if (i != 4) {
        } else {
            this.wordId = (String) obj;
        }
    }
}
