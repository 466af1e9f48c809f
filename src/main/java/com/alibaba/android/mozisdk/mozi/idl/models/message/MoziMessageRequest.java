/*
 * Wraps one participant request as the body of a message channel call. decode stores it when tag 1
 * arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantRequest;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息通道请求 body
 */
public final class MoziMessageRequest implements IntPayloadDecoder {

    /**
     * 基础请求体
     */
    @FieldIndex(1)
    public MoziParticipantRequest request;


    @Override
    public void decode(int tag, Object value) {
        // Any tag other than 1 is ignored, so request stays null until tag 1 arrives.
        switch (tag) {
            case 1:
                request = (MoziParticipantRequest) value;
                break;
            default:
                break;
        }
    }
}
