/*
 * Carries the phone number for queryDingTalkAccount. decode sets it only for index 1 and ignores
 * any other index.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询手机号绑定的钉钉账号信息。
 */
public final class QueryDingTalkAccountRequestModel implements IntPayloadDecoder {

    /**
     * 手机号
     */
    @FieldIndex(1)
    public String phoneNumber;

    @Override
    public void decode(int i, Object o) {
        if (i == 1){
            phoneNumber = (String) o;
        }
    }
}
