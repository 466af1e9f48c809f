/*
 * An AI agent summary change message holding a conference id, a timestamp, a common header and a
 * summary payload. decode fills each from its tag. The header and payload must arrive as
 * already-built objects, so any nested decoding has to finish before this call.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAIAgentSummaryChangeMessage implements IntPayloadDecoder {
    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 时间戳
     */
    @FieldIndex(2)
    public Long timestamp;

    /**
     * 消息头
     */
    @FieldIndex(3)
    public MoziAIAgentMessageCommonHeader header;

    /**
     * 总结结果
     */
    @FieldIndex(4)
    public MoziAIAgentSummaryMessagePayload payload;


    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                // timestamp must be a Long; an Integer value throws ClassCastException.
                timestamp = (Long) value;
                break;
            case 3:
                header = (MoziAIAgentMessageCommonHeader) value;
                break;
            case 4:
                payload = (MoziAIAgentSummaryMessagePayload) value;
                break;
            default:
                break;
        }
    }
}
