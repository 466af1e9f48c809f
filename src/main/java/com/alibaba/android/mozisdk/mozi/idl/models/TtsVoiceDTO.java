/*
 * Six fields describe one voice: a voice id, a name, an avatar media id, a description, an audio
 * media id and an audio duration. Decode sets them from tags 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TtsVoiceDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String voiceId;
    @FieldIndex(2)
    public String name;
    @FieldIndex(3)
    public String avatarMediaId;
    @FieldIndex(4)
    public String desc;
    @FieldIndex(5)
    public String audioMediaId;
    @FieldIndex(6)
    public Long audioDuration;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                voiceId = (String) value;
                break;

            case 2:
                name = (String) value;
                break;

            case 3:
                avatarMediaId = (String) value;
                break;

            case 4:
                desc = (String) value;
                break;

            case 5:
                audioMediaId = (String) value;
                break;

            // audioDuration needs a Long and is stored with no conversion or range check; an
            // Integer value throws ClassCastException.
            case 6:
                audioDuration = (Long) value;
                break;

            default:
                break;
        }
    }
}
