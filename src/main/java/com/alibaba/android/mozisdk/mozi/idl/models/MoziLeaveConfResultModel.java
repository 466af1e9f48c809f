/*
 * Holds the result of leaving a conference: an error code, a cause text and the status sequence
 * number after the change. decode sets these for codes 1 to 3 and ignores the rest.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 退会请求结果返回.
 */
public final class MoziLeaveConfResultModel implements IntPayloadDecoder{

    /**
     * 必填 Integer - 错误码.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 结果描述.
     */
    @FieldIndex(2) public String cause ;
    /**
     * 必填 Long - 会控完成后的序号.
     */
    @FieldIndex(3) public Long statusSeqNum ;

    @Override
    public void decode(int fieldCode, Object value) {
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            // Requires a boxed Long; an Integer fails the cast.
            case 3:
                this.statusSeqNum = (Long) value;
                break;
        }
    }

}
