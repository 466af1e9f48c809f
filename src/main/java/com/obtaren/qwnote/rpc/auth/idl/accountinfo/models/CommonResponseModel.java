/*
 * Response for the update calls; decode ignores every index and value, so it carries no data.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.IntPayloadDecoder;

public final class CommonResponseModel implements IntPayloadDecoder {

    @Override
    public void decode(int i, Object o) {
    }
}
