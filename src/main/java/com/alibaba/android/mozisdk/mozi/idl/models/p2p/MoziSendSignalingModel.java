/*
 * Wraps one MoziSignalingModel with a request id for sending, both assigned by decode from indices
 * 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSendSignalingModel implements IntPayloadDecoder {
    @FieldIndex(1) public MoziSignalingModel signaling;
    @FieldIndex(2) public String requestId;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                // The signaling object must already be decoded; decode only casts and stores the
                // reference.
                this.signaling = (MoziSignalingModel) decodedValue;
                break;
            case 2:
                this.requestId = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
