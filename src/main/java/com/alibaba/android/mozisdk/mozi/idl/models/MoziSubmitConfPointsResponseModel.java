/*
 * Response to a conference points submission. decode stores index 1 as the Integer code and index
 * 2 as the String cause; other indexes have no effect.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 提交会议打点结果
 */
public final class MoziSubmitConfPointsResponseModel implements IntPayloadDecoder {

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
        // A later call with the same index overwrites the earlier value.
        switch (index) {
            case 1: 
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
