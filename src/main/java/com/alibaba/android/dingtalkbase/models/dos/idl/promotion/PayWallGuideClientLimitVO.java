/*
 * Holds two optional limits, a Long cache time and an Integer maximum show count, filled through
 * decode. Index 1 requires a Long, so an Integer value there throws ClassCastException.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl.promotion;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PayWallGuideClientLimitVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long cacheTime;
    @FieldIndex(2)
    public Integer maxShowTimes;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.cacheTime = (Long)fieldValue;
                break;
            case 2:
                this.maxShowTimes = (Integer)fieldValue;
                break;
        }
    }
}
