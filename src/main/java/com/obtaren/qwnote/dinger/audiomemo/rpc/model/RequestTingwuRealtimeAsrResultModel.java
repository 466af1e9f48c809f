/*
 * Holds the appKey, token and url returned for a realtime ASR request, decoded from field ids 1, 2
 * and 3 in that order; any other id leaves all three unchanged.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RequestTingwuRealtimeAsrResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appKey;
    @FieldIndex(2)
    public String token;
    @FieldIndex(3)
    public String url;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            if (fieldId != 2) {
                if (fieldId != 3) {
                    return;
                }
                this.url = (String) fieldValue;
                return;
            }
            this.token = (String) fieldValue;
            return;
        }
        this.appKey = (String) fieldValue;
    }

}
