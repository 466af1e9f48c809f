/*
 * Holds one sentence record that decode fills, storing each value in the field whose @FieldIndex
 * has the same number and casting it to that field's type. An index outside 1 to 6 matches no case
 * and is ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesSentenceModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uid;
    @FieldIndex(2)
    public String sentence;
    @FieldIndex(3)
    public Long startTime;
    @FieldIndex(4)
    public Long endTime;
    @FieldIndex(5)
    public List<MinutesWordModel> words;
    @FieldIndex(6)
    public List<MinutesWordModel> subSentences;

    public MinutesSentenceModel() {
    }



    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.uid = (String) o;
                break;
            case 2:
                this.sentence = (String) o;
                break;
            case 3:
                this.startTime = (Long) o;
                break;

            case 4:
                this.endTime =  (Long) o;
                break;
            // The List cast is unchecked, so a wrong element type only fails when an element is
            // later read.
            case 5:
                this.words =  (List<MinutesWordModel>) o;
                break;
            case 6:
                this.subSentences =  (List<MinutesWordModel>) o;
                break;
        }
    }
}
