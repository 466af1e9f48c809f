/*
 * A subscription request for a message channel: a participant request plus the list of message
 * types to subscribe to. decode fills them from tags 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantRequest;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息通道订阅请求
 */
public final class MoziMessageSubscribeRequest implements IntPayloadDecoder {

    /**
     * 基础请求体
     */
    @FieldIndex(1)
    public MoziParticipantRequest request;

    /**
     * 订阅的消息类型
     */
    @FieldIndex(2)
    public List<String> types;


    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                request = (MoziParticipantRequest) value;
                break;
            // The List cast is unchecked, so elements are checked as String only when they are
            // read. A null value clears types.
            case 2:
                types = (List<String>) value;
                break;
            default:
                break;
        }
    }
}
