/*
 * Request fields for a voice-print status query. decode stores index 1 as the request id and index
 * 2 as the voice print id, and ignores other indexes; each value is cast directly, so a value of
 * another type throws ClassCastException.
 */
package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Request of MoziVoicePrintAppI.getVoicePrintInfo: the voice print whose processing state is asked.
 */
public final class MoziGetVoicePrintInfoRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String voicePrintId;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                voicePrintId = (String) value;
                break;
            default:
                break;
        }
    }
}
