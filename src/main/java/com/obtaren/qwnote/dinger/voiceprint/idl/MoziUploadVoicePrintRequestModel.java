/*
 * Request fields for registering an uploaded recording as a voice print. decode maps indexes 1 to
 * 5 onto request id, media id, duration, media type and platform, casting each value to the
 * field's boxed type; unknown indexes are skipped, and a field that is never decoded stays null.
 */
package com.obtaren.qwnote.dinger.voiceprint.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Request of MoziVoicePrintAppI.uploadVoicePrint: the uploaded recording (media id, duration in ms, media type) to register as the user's voice print.
 */
public final class MoziUploadVoicePrintRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String mediaId;
    /**
     * The duration must arrive as a Long: a boxed Integer here throws ClassCastException, because
     * the cast does not widen.
     */
    @FieldIndex(3)
    public Long audioDuration;
    @FieldIndex(4)
    public Integer audioMediaType;
    @FieldIndex(5)
    public String platform;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                mediaId = (String) value;
                break;
            case 3:
                audioDuration = (Long) value;
                break;
            case 4:
                audioMediaType = (Integer) value;
                break;
            case 5:
                platform = (String) value;
                break;
            default:
                break;
        }
    }
}
