/*
 * The request sent by googlePlayPaid, holding three strings keyed by indexes 1 to 3. Decode sets
 * one per call, ignores other indexes, and throws ClassCastException for non-String values.
 */
package com.obtaren.qwnote.rpc.market.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PurchaseSubscribeRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String productCode;

    @FieldIndex(2)
    public String purchaseToken;

    @FieldIndex(3)
    public String packageName;

    @Override
    public void decode(int i, Object o) {
        if (i == 1) {
            productCode = (String) o;
        } else if (i == 2) {
            purchaseToken = (String) o;
        } else if (i == 3) {
            packageName = (String) o;
        }
    }
}
