/*
 * Carries a pushed signaling message. According to the index, decode stores a nested
 * MoziSignalingModel, a hangup callId or a Long mode, matching the @FieldIndex numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 自定义信令结构
 */
public final class MoziSignalingPushModel implements IntPayloadDecoder {

    /**
     * 自定义信令信息
     */
    @FieldIndex(1)
    public MoziSignalingModel moziSignalingModel;

    /**
     * 取消呼叫的callId
     */
    @FieldIndex(2)
    public String hangupCallId;

    /**
     * 自定义信令模式
     */
    @FieldIndex(3)
    public Long signalingMode;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                moziSignalingModel = (MoziSignalingModel) payload;
                break;
            
            case 2: 
                hangupCallId = (String) payload;
                break;
            
            case 3: 
                // The cast needs a boxed Long, so an Integer payload throws ClassCastException
                // rather than widening.
                signalingMode = (Long) payload;
                break;
            
            default:
                break;
        }
    }
}
