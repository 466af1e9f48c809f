/*
 * Holds the body of a summary change: a code and cause, a completed flag, per-role summaries, a
 * full-text summary and a reminder message. decode stores each value under its FieldIndex number
 * and ignores indices outside 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesSummaryMessagePayload implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public Boolean completed;

    @FieldIndex(4)
    public List<MoziMinutesSummaryModel> roleSummaryList;

    @FieldIndex(5)
    public MoziMinutesSummaryModel fullTextSummary;

    @FieldIndex(6)
    public String remindMsg;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.code = (Integer) obj;
                return;
            case 2:
                this.cause = (String) obj;
                return;
            case 3:
                this.completed = (Boolean) obj;
                return;
            case 4:
                // roleSummaryList and fullTextSummary both use MoziMinutesSummaryModel, one as a
                // list and one as a single value; the list cast does not check its elements.
                this.roleSummaryList = (List) obj;
                return;
            case 5:
                this.fullTextSummary = (MoziMinutesSummaryModel) obj;
                return;
            case 6:
                this.remindMsg = (String) obj;
                return;
            default:
        }
    }
}
