package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Request of MoziVoicePrintAppI.getVoicePrintConfig: the organisation asked about (null for the personal one).
 */
public final class MoziGetVoicePrintConfigRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long orgId;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                orgId = (Long) value;
                break;
            default:
                break;
        }
    }
}
