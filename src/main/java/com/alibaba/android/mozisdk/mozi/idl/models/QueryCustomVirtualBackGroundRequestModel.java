/*
 * Holds account id, account type and request id strings. decode writes each one when its index
 * arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryCustomVirtualBackGroundRequestModel implements IntPayloadDecoder {
    // String  AccountId
    @FieldIndex(1)
    public String accountId;

    // String  AccountType
    @FieldIndex(2)
    public String accountType;

    // String  RequestId
    @FieldIndex(3)
    public String requestId;

    @Override
    public void decode(int nextIndex, Object payload) {
        // The case numbers follow the FieldIndex annotations, not the field order: index 1 is
        // accountId and index 3 is requestId.
        switch (nextIndex) {
            case 1:
                accountId = (String) payload;
                return;
            case 2:
                accountType = (String) payload;
                return;
            case 3:
                requestId = (String) payload;
                return;
            default:
                return;
        }
    }
}
