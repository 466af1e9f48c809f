/*
 * Carries a request to stop a running skill: request id, conference id and task id, each a String
 * set by decode from field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 停止执行技能参数模型
 */
public final class MoziStopExecuteAgentRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String taskId;

    @Override
    public void decode(int index, Object value) {
        // Numbers outside 1 to 3 match no case and change nothing.
        switch (index) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            case 3: {
                this.taskId = (String)value;
                break;
            }
        }
    }
}
