/*
 * Holds a Boolean outcome at index 1 and an order id at index 2. Decode casts directly, so a
 * non-Boolean value at index 1 throws ClassCastException.
 */
package com.obtaren.qwnote.rpc.market.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GooglePlayOperateResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean success;

    @FieldIndex(2)
    public String orderId;

    @Override
    public void decode(int i, Object o) {
        if (i == 1) {
            success = (Boolean) o;
        } else if (i == 2) {
            orderId = (String) o;
        }
    }
}
