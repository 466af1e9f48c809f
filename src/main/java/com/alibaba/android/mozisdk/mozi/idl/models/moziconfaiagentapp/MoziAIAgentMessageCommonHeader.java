/*
 * The common header of an AI agent message: a message type and a task id, set by decode from tags
 * 1 and 2. Other tags are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAIAgentMessageCommonHeader implements IntPayloadDecoder {
    /**
     * 消息类型
     */
    @FieldIndex(1)
    public String messageType;

    /**
     * 任务的id
     */
    @FieldIndex(2)
    public String taskId;


    @Override
    public void decode(int tag, Object value) {
        // A repeated tag overwrites the value that was stored before.
        switch (tag) {
            case 1:
                messageType = (String) value;
                break;
            case 2:
                taskId = (String) value;
                break;
            default:
                break;
        }
    }
}
