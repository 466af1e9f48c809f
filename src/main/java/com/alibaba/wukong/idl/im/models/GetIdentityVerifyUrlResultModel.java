/*
 * Result holding the returned verify URL, the only field decode sets, from position 1; other
 * positions leave it unchanged.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetIdentityVerifyUrlResultModel implements IntPayloadDecoder{

    public GetIdentityVerifyUrlResultModel() {
    }
    @FieldIndex(1)
    public String verifyUrl;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:verifyUrl = (String) value;break;
            default:
        }
    }
}
