/*
 * Carries the reply to a summary query: a status code, a cause and a nested summary change
 * message, filled field by field through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询纪要结果
 */
public final class MoziQuerySummaryResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public MoziAIAgentSummaryChangeMessage moziAIAgentSummaryChangeMessage;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Field 3 expects an already decoded message object, not raw data. A value of another type
        // throws ClassCastException, while null just clears the field.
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
                this.moziAIAgentSummaryChangeMessage = (MoziAIAgentSummaryChangeMessage)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
