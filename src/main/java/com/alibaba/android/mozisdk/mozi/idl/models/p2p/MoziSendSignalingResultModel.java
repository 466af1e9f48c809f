/*
 * Holds the result of a send signaling call, an integer code and a cause string; decode assigns
 * indices 1 and 2 and drops any other index without error.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSendSignalingResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.code = (Integer) decodedValue;
                break;
            case 2:
                this.cause = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
