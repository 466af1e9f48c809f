package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Request of MoziVoicePrintAppI.authorizeVoicePrint: the user allows voice-print use (a fresh request id each call).
 */
public final class MoziAuthorizeVoicePrintRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String reqeustId;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                reqeustId = (String) value;
                break;
            default:
                break;
        }
    }
}
