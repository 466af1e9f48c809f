/*
 * Holds the result of an engine event report, an integer code and a cause string; decode fills
 * indices 1 and 2 and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReportEngineEventResultModel implements IntPayloadDecoder {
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
