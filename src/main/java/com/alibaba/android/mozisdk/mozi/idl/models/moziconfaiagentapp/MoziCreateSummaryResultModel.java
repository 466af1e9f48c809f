/*
 * The result of creating a summary: an error code, a cause and the task id, set by decode from
 * tags 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateSummaryResultModel implements IntPayloadDecoder {
    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误原因
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 任务ID
     */
    @FieldIndex(3)
    public String taskId;


    @Override
    public void decode(int tag, Object value) {
        // Unknown tags are ignored. code must arrive as an Integer; a Long throws
        // ClassCastException.
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                taskId = (String) value;
                break;
            default:
                break;
        }
    }
}
