/*
 * Request for an identity-verify URL. Its single string field is filled by decode from position 1,
 * and any other position is ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetIdentityVerifyUrlReqModel implements IntPayloadDecoder{

    public GetIdentityVerifyUrlReqModel() {
    }
    /**
     * 暂时没用
     */
    @FieldIndex(1)
    public String useless;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:useless = (String) value;break;
            default:
        }
    }
}
