/*
 * Carries the reply to a run-skill request: a status code, a cause and the task id, each set by
 * decode from field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 发起执行技能模型
 */
public final class MoziStartExecuteAgentResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public String taskId;

    @Override
    public void decode(int index, Object value) {
        // The taskId stored here is a String, the same type that the task query and stop requests
        // carry.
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
                this.taskId = (String)value;
                break;
            }
        }
    }
}
