/*
 * Response pairing a task uuid with a MinutesTaskDetailModelV2, set by decode from indices 1 and
 * 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取听悟任务详情
 */
public final class MinutesDetailByMinuteIdRspModel implements IntPayloadDecoder {
    /**
     * 任务 uuid
     */
    @FieldIndex(1)
    public String taskUuid;

    @FieldIndex(2)
    public MinutesTaskDetailModelV2 minutesTaskDetail;

    @Override
    public void decode(int index, Object payload) {
        // Index 2 must carry a MinutesTaskDetailModelV2 instance, not raw data, or the cast
        // throws.
        switch (index) {
            case 1:
                this.taskUuid = (String) payload;
                break;
            case 2:
                this.minutesTaskDetail = (MinutesTaskDetailModelV2) payload;
                break;
        }
    }
}
