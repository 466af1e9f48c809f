/*
 * Carries a task query request as three string fields, which a decoder fills one field number at a
 * time through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询任务参数模型
 */
public final class MoziQueryAgentTaskRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String taskId;

    @Override
    public void decode(int index, Object value) {
        // Numbers other than 1 to 3 fall through with no effect. A later call with the same number
        // overwrites the earlier value.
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
