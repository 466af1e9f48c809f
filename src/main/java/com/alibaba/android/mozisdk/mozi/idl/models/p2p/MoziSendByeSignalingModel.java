/*
 * Holds a bye signaling request for a call, a call id and a request id; decode sets them for
 * indices 1 and 2, and because both are Strings a swapped index would not fail a cast.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSendByeSignalingModel implements IntPayloadDecoder {
    @FieldIndex(1) public String callId;
    @FieldIndex(2) public String requestId;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.callId = (String) decodedValue;
                break;
            case 2:
                this.requestId = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
