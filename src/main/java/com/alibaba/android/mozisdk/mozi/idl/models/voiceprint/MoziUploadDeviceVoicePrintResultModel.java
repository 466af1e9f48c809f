/*
 * Empty result of a voice-print upload. decode ignores every field index, so any payload yields an
 * object with no state.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.voiceprint;

import unnamed.IntPayloadDecoder;

public final class MoziUploadDeviceVoicePrintResultModel implements IntPayloadDecoder {

    @Override
    public void decode(int fieldIndex, Object payloadValue) {
        switch (fieldIndex) {
            default:
                break;
        }
    }
}
