/*
 * Result fields of a voice-print status query. decode assigns status (index 1), code (2) and
 * message (3) by index and ignores unknown indexes; a field whose index never arrives stays null,
 * so each field needs a null check before use.
 */
package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Result of MoziVoicePrintAppI.getVoicePrintInfo: processing status, and the failure code and message when it failed.
 */
public final class MoziGetVoicePrintInfoResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer status;
    @FieldIndex(2)
    public String code;
    @FieldIndex(3)
    public String message;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                status = (Integer) value;
                break;
            case 2:
                code = (String) value;
                break;
            case 3:
                message = (String) value;
                break;
            default:
                break;
        }
    }
}
