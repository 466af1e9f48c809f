/*
 * Result of a summary request, with a code, a cause, the list of MoziMinutesSummaryModel entries
 * and a task id.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class MoziCreateMinutesSummaryResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public List<MoziMinutesSummaryModel> summaryList;

    @FieldIndex(4)
    public String taskId;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                code = (Integer) payload;
                break;
            case 2:
                cause = (String) payload;
                break;
            case 3:
                summaryList = (List<MoziMinutesSummaryModel>) payload;
                break;
            case 4:
                // taskId is a String here, while other models in this package hold taskId as a
                // Long, so index 4 needs a String payload.
                taskId = (String) payload;
                break;
            default:
                break;
        }
    }


}
