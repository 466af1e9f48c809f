/*
 * Carries the request id and task id of a stop-record request; decode sets requestId for index 1
 * and the Long taskId for index 2, ignoring other indices.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class StopRecordRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    /**
     * 任务id
     */
    @FieldIndex(2)
    public Long taskId;


    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i != 2) {
        } else {
            this.taskId = (Long) obj;
        }
    }
}
