/*
 * Pairs a Long taskId with a nested MinutesLocationInfoModel, and decode sets both from tags 1 and
 * 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateLocationRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;
    @FieldIndex(2)
    public MinutesLocationInfoModel location;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                taskId = (Long) value;
                break;

            // The location object is stored by reference, exactly as passed in.
            case 2:
                location = (MinutesLocationInfoModel) value;
                break;

            default:
                break;
        }
    }
}
