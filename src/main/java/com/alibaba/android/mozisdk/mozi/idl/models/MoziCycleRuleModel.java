/*
 * Combines a MoziCyclePatternModel and a MoziCycleRangeModel into one recurrence rule; this is the
 * type held at index 10 of MoziCreateScheduleConferenceRequestModel. decode assigns pattern for
 * index 1 and range for index 2. The values must already be built model objects rather than raw
 * data.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 循环规则
 *
 */
public final class MoziCycleRuleModel implements IntPayloadDecoder {

    /**
     * 循环方式
     */
    @FieldIndex(value=1)
    public MoziCyclePatternModel pattern;

    /**
     * 周期持续时间
     */
    @FieldIndex(value=2)
    public MoziCycleRangeModel range;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.pattern = (MoziCyclePatternModel)value;
                break;
            }
            case 2: {
                this.range = (MoziCycleRangeModel)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
