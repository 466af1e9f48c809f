/*
 * Holds a voice print result: conference id, business type, task id, a speaker id, and a
 * sub-speaker id and uid. decode sets all six strings by field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziVoicePrintResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String conferenceId;
    @FieldIndex(value = 2)
    public String bizType;
    @FieldIndex(value = 3)
    public String taskId;
    @FieldIndex(value = 4)
    public String speakerId;
    @FieldIndex(value = 5)
    public String subSpeakerId;
    @FieldIndex(value = 6)
    public String subSpeakerUid;

    /**
     * All six cases cast to String, so any non-String value throws ClassCastException. Unknown
     * numbers leave the model unchanged, and a repeated number keeps only the last value.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                conferenceId = (String) o;
                break;
            }
            case 2: {
                bizType = (String) o;
                break;
            }
            case 3: {
                taskId = (String) o;
                break;
            }
            case 4: {
                speakerId = (String) o;
                break;
            }
            case 5: {
                subSpeakerId = (String) o;
                break;
            }
            case 6: {
                subSpeakerUid = (String) o;
                break;
            }
        }
    }
}
