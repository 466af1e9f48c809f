/*
 * Carries the reply with real-time transcription info: a status code, a cause, and two Long
 * counters for duration and character count, each set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询转写的实时信息（字数，时长）结果
 */
public final class MoziQueryTranscribeRealTimeInfoResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public Long duration;

    @FieldIndex(4)
    public Long charCount;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Fields 3 and 4 need boxed Long values. An Integer passed here throws ClassCastException
        // because a cast does not widen, so the decoder must supply 64-bit numbers.
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.duration = (Long)value;
                break;
            }
            case 4: {
                this.charCount = (Long)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
