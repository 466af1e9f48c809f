/*
 * Wraps a minutes summary change as a conference id, a timestamp, a MoziMinutesMessageCommonHeader
 * and a MoziMinutesSummaryMessagePayload. decode receives the header and payload as already built
 * objects and only casts them, so nested values are constructed before they reach this method.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesSummaryChangeMessage implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public Long timestamp;

    @FieldIndex(3)
    public MoziMinutesMessageCommonHeader header;

    @FieldIndex(4)
    public MoziMinutesSummaryMessagePayload payload;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.conferenceId = (String) obj;
        } else if (i == 2) {
            this.timestamp = (Long) obj;
        } else if (i == 3) {
            this.header = (MoziMinutesMessageCommonHeader) obj;
        } else if (i != 4) {
        } else {
            this.payload = (MoziMinutesSummaryMessagePayload) obj;
        }
    }
}
