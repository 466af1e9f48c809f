/*
 * Carries an engine event report for a call, made of a call id, an event name, event parameters as
 * a single String and a request id, all assigned through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReportEngineEventModel implements IntPayloadDecoder {
    @FieldIndex(1) public String callId;
    @FieldIndex(2) public String eventName;
    @FieldIndex(3) public String eventParams;
    @FieldIndex(4) public String requestId;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.callId = (String) decodedValue;
                break;
            case 2:
                this.eventName = (String) decodedValue;
                break;
            case 3:
                // Parameters arrive as one String; decode stores them without parsing.
                this.eventParams = (String) decodedValue;
                break;
            case 4:
                this.requestId = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
