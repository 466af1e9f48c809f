/*
 * Holds the request id used when fetching a device's voice-collection config. decode stores the
 * payload only for field index 1 and ignores every other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.voiceprint;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetDeviceCollectVoiceConfigRequestModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String requestId;

    @Override
    public void decode(int fieldIndex, Object payloadValue) {
        switch (fieldIndex) {
            case 1:
                requestId = (String)payloadValue;
                break;
            default:
                break;
        }
    }
}
