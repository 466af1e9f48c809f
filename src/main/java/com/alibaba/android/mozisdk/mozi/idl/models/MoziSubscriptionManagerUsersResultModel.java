/*
 * Result of linking host streams. decode copies index 1 into code as an Integer and index 2 into
 * cause as a String, skipping other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议链接主持人流信息结果
 */
public final class MoziSubscriptionManagerUsersResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 异常信息
     */
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                // An Integer is required; any other boxed number type throws ClassCastException.
                code = (Integer) payload;
                break;
            
            case 2: 
                cause = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
