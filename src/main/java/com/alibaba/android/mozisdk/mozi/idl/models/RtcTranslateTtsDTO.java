/*
 * Five settings (an on/off flag, a voice id, a volume, a rate and a target language) are set by
 * decode from tags 1 to 5, and other tags are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RtcTranslateTtsDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean openTts;
    @FieldIndex(2)
    public String voiceId;
    @FieldIndex(3)
    public Integer volume;
    @FieldIndex(4)
    public Float rate;
    @FieldIndex(5)
    public String targetLanguage;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                openTts = (Boolean) value;
                break;

            case 2:
                voiceId = (String) value;
                break;

            // volume is stored without any range check.
            case 3:
                volume = (Integer) value;
                break;

            // rate must arrive as a Float; a Double value, for example 1.0 rather than 1.0f, fails
            // the cast with ClassCastException.
            case 4:
                rate = (Float) value;
                break;

            case 5:
                targetLanguage = (String) value;
                break;

            default:
                break;
        }
    }
}
