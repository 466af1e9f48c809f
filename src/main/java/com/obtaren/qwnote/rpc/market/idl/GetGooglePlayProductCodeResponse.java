/*
 * Holds a product code at index 1 and a token at index 2. Decode fills one per call and ignores
 * other indexes.
 */
package com.obtaren.qwnote.rpc.market.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetGooglePlayProductCodeResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public String productCode;

    @FieldIndex(2)
    public String token;

    @Override
    public void decode(int i, Object o) {
        if (i == 1) {
            productCode = (String) o;
        } else if (i == 2) {
            token = (String) o;
        }
    }
}
