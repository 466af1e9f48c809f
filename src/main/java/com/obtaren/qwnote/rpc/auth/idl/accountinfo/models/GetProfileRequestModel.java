/*
 * Carries the account id for getProfile. decode accepts only index 1 and ignores every other
 * index.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetProfileRequestModel implements IntPayloadDecoder {

    /**
     * 千问账号 id
     */
    @FieldIndex(1)
    public String accountId;

    @Override
    public void decode(int i, Object o) {
        if (i == 1){
            accountId = (String) o;
        }
    }
}
