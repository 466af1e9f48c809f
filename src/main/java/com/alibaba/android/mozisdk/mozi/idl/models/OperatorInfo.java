/*
 * Holds a user id string, set by decode when index 1 arrives. All other indexes are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OperatorInfo implements IntPayloadDecoder {
    // String  UserId
    @FieldIndex(1)
    public String userId;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // A null payload stores null.
                userId = (String) payload;
                return;
            default:
                return;
        }
    }
}
