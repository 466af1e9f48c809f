package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.IntPayloadDecoder;

/**
 * Result of MoziVoicePrintAppI.authorizeVoicePrint: carries nothing the app reads.
 */
public final class MoziAuthorizeVoicePrintResultModel implements IntPayloadDecoder {
    @Override
    public void decode(int fieldIndex, Object value) {
    }
}
