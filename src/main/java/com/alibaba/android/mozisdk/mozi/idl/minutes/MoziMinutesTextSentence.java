/*
 * Describes one sentence inside a MoziMinutesTextParagraph: a user id, the sentence text, start
 * and end times and its words as MoziMinutesTextWord items. decode sets fields for index 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesTextSentence implements IntPayloadDecoder {

    @FieldIndex(1)
    public String uid;

    @FieldIndex(2)
    public String sentence;

    @FieldIndex(3)
    public Long startTime;

    @FieldIndex(4)
    public Long endTime;

    @FieldIndex(5)
    public List<MoziMinutesTextWord> wordList;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.uid = (String) obj;
        } else if (i == 2) {
            this.sentence = (String) obj;
        } else if (i == 3) {
            this.startTime = (Long) obj;
        } else if (i == 4) {
            this.endTime = (Long) obj;
        } else if (i != 5) {
        } else {
            // Only the List type is checked here, not whether its elements are
            // MoziMinutesTextWord.
            this.wordList = (List) obj;
        }
    }
}
