/*
 * Wraps a recurrence pattern in one Integer type field. decode sets it for index 1, and any other
 * index leaves it untouched.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 循环方式
 *
 */
public final class MoziCyclePatternModel implements IntPayloadDecoder {

    /**
     * 周期类型
     */
    @FieldIndex(value=1)
    public Integer type;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                // A non-Integer value, such as a Long, throws ClassCastException here.
                this.type = (Integer)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
