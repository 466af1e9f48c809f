/*
 * Request to submit a conference points entry, made of a request id and a points type. decode sets
 * indexes 1 and 2 as Strings and ignores other indexes, so both fields stay null if they are never
 * decoded.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 提交会议打点请求
 */
public final class MoziSubmitConfPointsRequestModel implements IntPayloadDecoder {

    /**
     * 请求id
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 打点类型
     */
    @FieldIndex(2)
    public String confPointsType;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                requestId = (String) payload;
                break;
            
            case 2: 
                confPointsType = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
