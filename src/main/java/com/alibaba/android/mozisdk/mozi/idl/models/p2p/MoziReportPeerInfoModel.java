/*
 * Carries peer information for a call as a String-to-String map, alongside a call id and a request
 * id, filled through decode by index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReportPeerInfoModel implements IntPayloadDecoder {
    @FieldIndex(1) public String callId;
    @FieldIndex(2) public Map<String, String> peerInfo;
    @FieldIndex(3) public String requestId;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.callId = (String) decodedValue;
                break;
            case 2:
                // The raw Map cast checks only that the value is a Map; key and value types are
                // not verified here.
                this.peerInfo = (Map) decodedValue;
                break;
            case 3:
                this.requestId = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
