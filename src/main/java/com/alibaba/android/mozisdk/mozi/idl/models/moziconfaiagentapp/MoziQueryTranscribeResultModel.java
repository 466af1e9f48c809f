/*
 * Carries the reply to a transcription status query: a status code, a cause, and a Boolean
 * canCreateSummary, all filled through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询现场转写状态模型
 */
public final class MoziQueryTranscribeResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public Boolean canCreateSummary;

    @Override
    public void decode(int fieldNumber, Object value) {
        // canCreateSummary stays null until field 3 arrives, so null here means the field was not
        // received rather than false.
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
                this.canCreateSummary = (Boolean)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
