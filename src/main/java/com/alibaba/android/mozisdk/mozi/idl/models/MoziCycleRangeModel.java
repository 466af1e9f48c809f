/*
 * Describes how long a recurrence lasts, using a type, an end date and an occurrence count. decode
 * sets these under indexes 1, 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 周期持续时间
 *
 */
public final class MoziCycleRangeModel implements IntPayloadDecoder {

    /**
     * 持续的类型
     */
    @FieldIndex(value=1)
    public Integer type;

    /**
     * 持续到的日期（当循环一直持续"到日期"时）
     */
    @FieldIndex(value=2)
    public Long endDate;

    /**
     * 发生次数（当循环以"一些时间"结束时）
     */
    @FieldIndex(value=3)
    public Integer numberOfOccurrences;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.type = (Integer)value;
                break;
            }
            case 2: {
                // endDate must arrive as a Long and numberOfOccurrences as an Integer. The casts
                // do not convert between the two types.
                this.endDate = (Long)value;
                break;
            }
            case 3: {
                this.numberOfOccurrences = (Integer)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
