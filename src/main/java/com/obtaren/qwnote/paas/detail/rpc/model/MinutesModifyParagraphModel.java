/*
 * Holds a paragraph edit with twelve positions: decode casts each value to its field's type and
 * stores it, and any position outside 1 to 12 is dropped. Most fields also exist in
 * MinutesParagraphModel but at different positions; for example, speakerId is position 9 here and
 * 17 there, so values cannot be copied across by position number.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesModifyParagraphModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long paragraphId;

    @FieldIndex(2)
    public String uid;

    @FieldIndex(3)
    public String nickName;

    @FieldIndex(4)
    public Long startTime;

    @FieldIndex(5)
    public Long endTime;

    @FieldIndex(6)
    public String paragraph;

    @FieldIndex(7)
    public List<MinutesSentenceModel> content;

    @FieldIndex(8)
    public List<MinutesMarkModel> mark;

    @FieldIndex(9)
    public String speakerId;

    /**
     * subSpeakerUid is a Long, while uid above is a String, so the two ids are not interchangeable
     * without conversion.
     */
    @FieldIndex(10)
    public Long subSpeakerUid;

    @FieldIndex(11)
    public String subSpeakerNickname;

    @FieldIndex(12)
    public String subSpeakerId;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.paragraphId = (Long) args;
                break;
            case 2:
                this.uid = (String) args;
                break;
            case 3:
                this.nickName = (String) args;
                break;
            case 4:
                this.startTime = (Long) args;
                break;
            case 5:
                this.endTime = (Long) args;
                break;
            case 6:
                this.paragraph = (String) args;
                break;
            case 7:
                // Both list casts are unchecked; wrong element types surface only when the
                // sentences or marks are read.
                this.content = (List<MinutesSentenceModel>) args;
                break;
            case 8:
                this.mark = (List<MinutesMarkModel>) args;
                break;
            case 9:
                this.speakerId = (String) args;
                break;
            case 10:
                this.subSpeakerUid = (Long) args;
                break;
            case 11:
                this.subSpeakerNickname = (String) args;
                break;
            case 12:
                this.subSpeakerId = (String) args;
                break;
            default:
                break;
        }
    }
}
