package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Result of MoziVoicePrintAppI.uploadVoicePrint: the voice print being processed and how to poll it (interval in ms, at most maxCount queries).
 */
public final class MoziUploadVoicePrintResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String voicePrintId;
    @FieldIndex(2)
    public Integer interval;
    @FieldIndex(3)
    public Integer maxCount;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                voicePrintId = (String) value;
                break;
            case 2:
                interval = (Integer) value;
                break;
            case 3:
                maxCount = (Integer) value;
                break;
            default:
                break;
        }
    }
}
