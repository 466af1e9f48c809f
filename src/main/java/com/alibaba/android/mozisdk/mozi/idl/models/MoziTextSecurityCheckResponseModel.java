/*
 * Response to a text security check. decode stores index 1 as the Integer code and index 2 as the
 * String cause; any other index has no effect.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 文本内容安全检测返回结果
 */
public final class MoziTextSecurityCheckResponseModel implements IntPayloadDecoder {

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
                // A null payload clears code, since casting null succeeds.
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
