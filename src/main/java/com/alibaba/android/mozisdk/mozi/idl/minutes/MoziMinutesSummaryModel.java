/*
 * Pairs a speaker with a summary text, used both as list elements and as the full-text summary of
 * MoziMinutesSummaryMessagePayload; decode sets them for index 1 or 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesSummaryModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String speaker;

    @FieldIndex(2)
    public String summary;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.speaker = (String) obj;
        } else if (i != 2) {
        } else {
            this.summary = (String) obj;
        }
    }
}
