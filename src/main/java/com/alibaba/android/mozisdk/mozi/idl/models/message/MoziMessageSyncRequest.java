/*
 * A real-time sync request made of a participant request, the message content as a string and a
 * final-state flag. decode sets each of these from tags 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantRequest;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息实时同步请求体
 */
public final class MoziMessageSyncRequest implements IntPayloadDecoder {

    /**
     * 基础请求体
     */
    @FieldIndex(1)
    public MoziParticipantRequest request;

    /**
     * 消息内容
     */
    @FieldIndex(2)
    public String message;

    /**
     * 是否为最终状态
     */
    @FieldIndex(3)
    public Boolean finalState;


    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                request = (MoziParticipantRequest) value;
                break;
            case 2:
                message = (String) value;
                break;
            // finalState is a Boolean and stays null when tag 3 never arrives. Readers must handle
            // null separately from false, or unboxing it throws.
            case 3:
                finalState = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
