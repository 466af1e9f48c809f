/*
 * Requests stored feedback for one task, identified by its UUID and AI task type. decode fills the
 * two fields from ids 1 and 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryMinutesFeedbackRequestModel implements IntPayloadDecoder {

    // 任务 UUID
    @FieldIndex(1)
    public String taskUuid;

    // 任务类型
    @FieldIndex(2)
    public Integer aiTaskType;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                taskUuid = (String) o;
                break;
            case 2:
                // A value of any type other than Integer makes this cast throw ClassCastException.
                aiTaskType = (Integer) o;
                break;
            default:
                break;
        }
    }
}
