/*
 * Holds the two voice-collection configs returned for a device, one 3A and one non-3A. decode
 * stores each payload by field index, 1 or 2, casting it to the matching config class.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.voiceprint;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetDeviceCollectVoiceConfigResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public Voice3AConfig config3A;
    @FieldIndex(value = 2)
    public VoiceNon3AConfig configNon3A;

    @Override
    public void decode(int fieldIndex, Object payloadValue) {
        switch (fieldIndex) {
            case 1:
                // A payload of another class makes this cast throw ClassCastException, as in every
                // decode case here.
                config3A = (Voice3AConfig)payloadValue;
                break;
            case 2:
                configNon3A = (VoiceNon3AConfig)payloadValue;
                break;
            default:
                break;
        }
    }
}
