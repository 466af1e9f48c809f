/*
 * Result of starting cloud recording: a numeric code plus a cause text, filled by decode from
 * indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 云端录制结果
 */
public final class MoziStartRecordResultModel implements IntPayloadDecoder {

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
                // Expects a boxed Integer; a Long payload here throws ClassCastException.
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
