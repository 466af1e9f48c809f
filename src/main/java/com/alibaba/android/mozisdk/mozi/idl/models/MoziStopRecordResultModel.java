/*
 * Result of stopping cloud recording. decode puts index 1 into code as an Integer and index 2 into
 * cause as a String, and skips other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 停止云端录制结果
 */
public final class MoziStopRecordResultModel implements IntPayloadDecoder {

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
                code = (Integer) payload;
                break;
            
            case 2: 
                // A null payload sets cause to null, since casting null succeeds.
                cause = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
