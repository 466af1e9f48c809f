/*
 * Holds the outcome of a request to remove members: an error code, a cause text and the status
 * sequence number after the change, set by decode for codes 1, 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 踢人请求结果返回.
 */
public final class MoziKickMembersResultModel implements IntPayloadDecoder{

    /**
     * 必填 Integer - 错误码.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 错误描述.
     */
    @FieldIndex(2) public String cause ;
    /**
     * 会控完成的序号.
     */
    @FieldIndex(3) public Long statusSeqNum ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Other codes are ignored without error.
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.statusSeqNum = (Long) value;
                break;
        }
    }

}
