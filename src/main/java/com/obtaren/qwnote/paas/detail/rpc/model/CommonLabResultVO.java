/*
 * Holds one lab result: a text value with begin and end times as Integers, filled by decode using
 * the field indices.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CommonLabResultVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;

    @FieldIndex(2)
    public Integer beginTime;

    @FieldIndex(3)
    public Integer endTime;

    @Override
    public void decode(int index, Object value) {
        // An unknown index is ignored, and the two times are neither compared nor range-checked.
        switch (index) {
            case 1:
                this.value = (String) value;
                break;
            case 2:
                this.beginTime = (Integer) value;
                break;
            case 3:
                this.endTime = (Integer) value;
                break;
        }
    }
}
