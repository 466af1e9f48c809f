/*
 * Holds two strings under field indexes 1 and 2. Decode fills one of them per call, ignores any
 * other index, and throws ClassCastException when given a non-String value.
 */
package com.obtaren.qwnote.rpc.clientconfig.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetClientConfigRsp implements IntPayloadDecoder {
    @FieldIndex(1)
    public String taobaoBuyUrl;

    @FieldIndex(2)
    public String vocUrl;

    @Override
    public void decode(int i, Object o) {
        if (i == 1) {
            taobaoBuyUrl = (String) o;
        } else if (i == 2) {
            vocUrl = (String) o;
        }
    }
}
