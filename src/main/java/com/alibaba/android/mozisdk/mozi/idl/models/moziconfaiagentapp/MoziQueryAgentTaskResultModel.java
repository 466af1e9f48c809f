/*
 * Carries the reply to a task query: a status code, a cause string and a nested task model. decode
 * sets each one from its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询任务结果
 */
public final class MoziQueryAgentTaskResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public MoziConfAIAgentTaskModel agentTaskModel;

    @Override
    public void decode(int index, Object value) {
        // The value must already have the field's type, for example an Integer for field 1. Any
        // other type throws ClassCastException, and unknown numbers are skipped.
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.agentTaskModel = (MoziConfAIAgentTaskModel)value;
                break;
            }
        }
    }
}
