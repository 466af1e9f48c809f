/*
 * Carries a request to start live transcription: request id, conference id, an autoStart flag,
 * scene and an Integer share range, each set by decode from its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - MOZI-CLIENT发起现场转写请求参数模型
 */
public final class MoziStartTranscribeRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public Boolean autoStart;

    @FieldIndex(4)
    public String scene;

    @FieldIndex(5)
    public Integer shareRange;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Field 3 needs a Boolean, field 5 an Integer and the others Strings. A mismatched type
        // throws ClassCastException, while unknown numbers fall to default.
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            case 3: {
                this.autoStart = (Boolean)value;
                break;
            }
            case 4: {
                this.scene = (String)value;
                break;
            }
            case 5: {
                this.shareRange = (Integer)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
