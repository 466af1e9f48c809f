/*
 * Carries one upload of a device voice-print recording: media id, processing type, duration, media
 * type and conference id. decode routes each payload value to the field whose FieldIndex matches,
 * indexes 1 through 5, casting it to that field's boxed type.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.voiceprint;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUploadDeviceVoicePrintRequestModel implements IntPayloadDecoder {
    /**
     * 音频ID
     */
    @FieldIndex(value = 1)
    public String mediaId;
    /**
     * 音频处理方式
     */
    @FieldIndex(value = 2)
    public Integer audioProcessType;
    /**
     * 音频时长
     */
    @FieldIndex(value = 3)
    public Long audioDuration;
    /**
     * 音频的媒体类型
     */
    @FieldIndex(value = 4)
    public Integer audioMediaType;
    /**
     * 会议号
     */
    @FieldIndex(value = 5)
    public String confId;

    @Override
    public void decode(int fieldIndex, Object payloadValue) {
        // Indexes outside 1 to 5 fall to default and are dropped, so any field the payload lacks
        // stays null. A value of the wrong boxed type, such as an Integer at index 3, throws
        // ClassCastException.
        switch (fieldIndex) {
            case 1:
                mediaId = (String)payloadValue;
                break;
            case 2:
                audioProcessType = (Integer)payloadValue;
                break;
            case 3:
                audioDuration = (Long)payloadValue;
                break;
            case 4:
                audioMediaType = (Integer)payloadValue;
                break;
            case 5:
                confId = (String)payloadValue;
                break;
            default:
                break;
        }
    }
}
