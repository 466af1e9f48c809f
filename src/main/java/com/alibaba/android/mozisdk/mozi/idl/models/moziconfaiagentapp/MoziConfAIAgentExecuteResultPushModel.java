/*
 * A push that carries the result of an AI agent task as a single task model, set by decode from
 * tag 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfAIAgentExecuteResultPushModel implements IntPayloadDecoder {
    /**
     * agent任务执行结果推送对象
     */
    @FieldIndex(1)
    public MoziConfAIAgentTaskModel agentTaskModel;


    @Override
    public void decode(int tag, Object value) {
        // Other tags are ignored and leave agentTaskModel null.
        switch (tag) {
            case 1:
                agentTaskModel = (MoziConfAIAgentTaskModel) value;
                break;
            default:
                break;
        }
    }
}
