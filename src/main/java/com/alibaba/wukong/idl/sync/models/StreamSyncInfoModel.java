/*
 * Holds one optional beginPts value that decode sets for index 1, and toString prints it, showing
 * null when it is unset.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.OptionalField;

public final class StreamSyncInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    @OptionalField
    public Long beginPts;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.beginPts = (Long)obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        return "StreamSyncInfoModel{beginPts=" + this.beginPts + '}';
    }
}
