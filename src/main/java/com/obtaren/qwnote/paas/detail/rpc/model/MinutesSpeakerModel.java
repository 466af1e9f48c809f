/*
 * Describes one speaker, filled by decode, which stores each of indices 1 to 11 in the field with
 * the matching @FieldIndex. Nested values such as the duration list, the voice-print model and the
 * display model arrive already built and are stored by reference, and decode does not decode them
 * further. Unknown indices are ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesSpeakerModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uid;
    @FieldIndex(2)
    public String nickName;
    @FieldIndex(3)
    public String avatarUrl;
    @FieldIndex(4)
    public List<MinutesSpeakerDurationModel> durationList;
    @FieldIndex(5)
    public String speakerId;
    @FieldIndex(6)
    public String subSpeakerId;
    /**
     * subSpeakerUid is a Long while uid at index 1 is a String, so the caller must supply
     * different value types for the two.
     */
    @FieldIndex(7)
    public Long subSpeakerUid;
    @FieldIndex(8)
    public String subSpeakerNickname;
    @FieldIndex(9)
    public MinutesVoicePrintSpeakerModel voicePrintSpeakerModel;
    @FieldIndex(10)
    public Integer firstFrameAngle;
    @FieldIndex(11)
    public MinutesSpeakerDisplayModel speakerDisplayModel;

    public MinutesSpeakerModel() {
    }



    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.uid = (String) o;
                break;
            case 2:
                this.nickName = (String) o;
                break;
            case 3:
                this.avatarUrl = (String) o;
                break;

            // Unchecked cast: a list of another element type is accepted here and fails only when
            // an element is read as MinutesSpeakerDurationModel.
            case 4:
                this.durationList =  (List<MinutesSpeakerDurationModel>) o;
                break;
            case 5:
                this.speakerId =  (String) o;
                break;
            case 6:
                this.subSpeakerId = (String) o;
                break;
            case 7:
                this.subSpeakerUid = (Long) o;
                break;

            case 8:
                this.subSpeakerNickname =  (String) o;
                break;

            case 9:
                this.voicePrintSpeakerModel =  (MinutesVoicePrintSpeakerModel) o;
                break;
            case 10:
                this.firstFrameAngle = (Integer) o;
                break;
            case 11:
                this.speakerDisplayModel = (MinutesSpeakerDisplayModel) o;
                break;


        }
    }
}
