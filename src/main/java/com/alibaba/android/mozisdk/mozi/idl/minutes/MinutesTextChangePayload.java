/*
 * Body of one transcript change: its index and timing, the recognised text with its list of words,
 * the speaker identifiers, and a target language with a translation flag. decode picks the field
 * from its index argument, and because a field shares that name, each assignment is written with
 * this.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class MinutesTextChangePayload implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long index;

    @FieldIndex(2)
    public Long time;

    @FieldIndex(3)
    public Long beginTime;

    @FieldIndex(4)
    public String result;

    @FieldIndex(5)
    public List<MoziMinutesTextWord> words;

    @FieldIndex(6)
    public String speakerId;

    @FieldIndex(7)
    public String subSpeakerId;

    @FieldIndex(8)
    public String subSpeakerUid;

    @FieldIndex(9)
    public String targetLang;

    @FieldIndex(10)
    public Boolean translateResult;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                // this.index is the field and the bare index in the switch is the parameter;
                // without the prefix the assignment would overwrite the parameter instead.
                this.index = (Long) payload;
                break;
            case 2:
                this.time = (Long) payload;
                break;
            case 3:
                this.beginTime = (Long) payload;
                break;
            case 4:
                this.result = (String) payload;
                break;
            case 5:
                // The erased cast checks only that payload is a List, not that its elements are
                // MoziMinutesTextWord.
                this.words = (List<MoziMinutesTextWord>) payload;
                break;
            case 6:
                this.speakerId = (String) payload;
                break;
            case 7:
                this.subSpeakerId = (String) payload;
                break;
            case 8:
                this.subSpeakerUid = (String) payload;
                break;
            case 9:
                this.targetLang = (String) payload;
                break;
            case 10:
                this.translateResult = (Boolean) payload;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // Prints only index and speakerId, for example {index=4, speakerId='s1'}.
        return "{" +
                "index=" + index +
                ", speakerId='" + speakerId + '\'' +
                '}';
    }
}
