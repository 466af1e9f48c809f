/*
 * A request with no fields; decode ignores every index and value.
 */
package com.obtaren.qwnote.rpc.clientconfig.idl;

import unnamed.IntPayloadDecoder;

public final class GetClientConfigReq implements IntPayloadDecoder {
    @Override
    public void decode(int i, Object o) {
    }
}
