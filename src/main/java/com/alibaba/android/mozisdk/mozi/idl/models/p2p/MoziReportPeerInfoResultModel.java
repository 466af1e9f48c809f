/*
 * Holds the outcome of a peer info report, an integer code and a cause string, set by decode from
 * indices 1 and 2; a null value clears the field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReportPeerInfoResultModel implements IntPayloadDecoder {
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
