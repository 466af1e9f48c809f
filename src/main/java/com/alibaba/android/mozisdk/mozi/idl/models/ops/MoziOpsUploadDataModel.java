/*
 * Holds a string data payload and an integer type for an ops upload, set by decode for indices 1
 * and 2, with other indices ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsUploadDataModel implements IntPayloadDecoder {
    @FieldIndex(1) public String data;
    @FieldIndex(2) public Integer type;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.data = (String) decodedValue;
                break;
            case 2:
                this.type = (Integer) decodedValue;
                break;
            default:
                break;
        }
    }
}
