/*
 * Carries a stop-live request made of request, conference and live ids, which decode sets from
 * numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 停止直播请求
 *
 */
public final class MoziStopLiveRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String liveId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String) value;
            } break;
            case 2: {
                this.conferenceId = (String) value;
            } break;
            case 3: {
                // A null value clears liveId, because casting null always succeeds in Java.
                this.liveId = (String) value;
            } break;
            default: break;
        }
    }
}
