package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Result of MoziVoicePrintAppI.getVoicePrintConfig: whether voice prints are on, whether the user has one, the text to read when recording one, and the gray switch.
 */
public final class MoziGetVoicePrintConfigResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean enableVoicePrint;
    @FieldIndex(2)
    public Boolean hasVoicePrintRecord;
    @FieldIndex(3)
    public String text;
    @FieldIndex(4)
    public Boolean hitGray;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                enableVoicePrint = (Boolean) value;
                break;
            case 2:
                hasVoicePrintRecord = (Boolean) value;
                break;
            case 3:
                text = (String) value;
                break;
            case 4:
                hitGray = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
