/*
 * Result of a group-tag subscription request. decode fills code from index 1 as an Integer and
 * cause from index 2 as a String; other indexes change nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 链接用户分组订阅结果
 */
public final class MoziSubscriptionGroupTagUsersResultModel implements IntPayloadDecoder {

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
                // A null code can mean index 1 was never decoded.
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
