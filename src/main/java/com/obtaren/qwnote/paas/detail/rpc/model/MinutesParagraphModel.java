/*
 * Holds one paragraph decoded from twenty-three positions: decode casts each value to the type of
 * the field carrying the same FieldIndex and stores it, leaving unmatched positions without
 * effect. Nested lists of sentences, subtitles and marks, and two nested speaker models, are
 * stored exactly as passed. Instances make up itemList of MinutesParagraphResponseModel.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesParagraphModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long uuid;

    @FieldIndex(2)
    public Long gmtCreate;

    @FieldIndex(3)
    public Long gmtModified;

    @FieldIndex(4)
    public Integer status;

    @FieldIndex(5)
    public String uid;

    @FieldIndex(6)
    public String nickName;

    @FieldIndex(7)
    public String avatarUrl;

    @FieldIndex(8)
    public Long taskId;

    @FieldIndex(9)
    public Long recordId;

    @FieldIndex(10)
    public Long startTime;

    @FieldIndex(11)
    public Long endTime;

    @FieldIndex(12)
    public String paragraph;

    @FieldIndex(13)
    public Long originalStartTime;

    @FieldIndex(14)
    public List<MinutesSentenceModel> content;

    @FieldIndex(15)
    public List<MinutesSubtitleModel> subtitles;

    @FieldIndex(16)
    public List<MinutesMarkModel> mark;

    @FieldIndex(17)
    public String speakerId;

    @FieldIndex(18)
    public Long subSpeakerUid;

    @FieldIndex(19)
    public String subSpeakerNickname;

    @FieldIndex(20)
    public String subSpeakerId;

    /**
     * This index is a Long, whereas MinutesMarkModel.index is an Integer. It is distinct from the
     * decode parameter of the same name.
     */
    @FieldIndex(21)
    public Long index;

    @FieldIndex(22)
    public MinutesVoicePrintSpeakerModel voicePrintSpeakerModel;

    @FieldIndex(23)
    public MinutesSpeakerDisplayModel speakerDisplayModel;

    /**
     * Has no FieldIndex and no decode case, so decode never sets it; it stays null unless other
     * code assigns it directly.
     */
    public String originalSpeakerId;

    @Override
    public void decode(int index, Object args) {
        // A position above 23 hits the default branch and is discarded without error, so only the
        // known fields are kept.
        switch (index) {
            case 1:
                this.uuid = (Long) args;
                break;
            case 2:
                this.gmtCreate = (Long) args;
                break;
            case 3:
                this.gmtModified = (Long) args;
                break;
            case 4:
                this.status = (Integer) args;
                break;
            case 5:
                this.uid = (String) args;
                break;
            case 6:
                this.nickName = (String) args;
                break;
            case 7:
                this.avatarUrl = (String) args;
                break;
            case 8:
                this.taskId = (Long) args;
                break;
            case 9:
                this.recordId = (Long) args;
                break;
            case 10:
                this.startTime = (Long) args;
                break;
            case 11:
                this.endTime = (Long) args;
                break;
            case 12:
                this.paragraph = (String) args;
                break;
            case 13:
                this.originalStartTime = (Long) args;
                break;
            case 14:
                // Three list casts follow; all are unchecked, so element types are checked only
                // when elements are read.
                this.content = (List<MinutesSentenceModel>) args;
                break;
            case 15:
                this.subtitles = (List<MinutesSubtitleModel>) args;
                break;
            case 16:
                this.mark = (List<MinutesMarkModel>) args;
                break;
            case 17:
                this.speakerId = (String) args;
                break;
            case 18:
                this.subSpeakerUid = (Long) args;
                break;
            case 19:
                this.subSpeakerNickname = (String) args;
                break;
            case 20:
                this.subSpeakerId = (String) args;
                break;
            case 21:
                // this. is required: the parameter index hides the field, and assigning the Long
                // to the int parameter would not compile.
                this.index = (Long) args;
                break;
            case 22:
                // The nested speaker models are stored as the objects passed in; decode does not
                // construct or decode them itself.
                this.voicePrintSpeakerModel = (MinutesVoicePrintSpeakerModel) args;
                break;
            case 23:
                this.speakerDisplayModel = (MinutesSpeakerDisplayModel) args;
                break;
            default:
                break;
        }
    }
}
