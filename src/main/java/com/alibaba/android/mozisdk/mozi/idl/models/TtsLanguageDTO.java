/*
 * Holds a language code, a display name and a list of TtsVoiceDTO entries, which decode sets from
 * tags 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TtsLanguageDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String lang;
    @FieldIndex(2)
    public String displayName;
    @FieldIndex(3)
    public List<TtsVoiceDTO> supportVoices;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                lang = (String) value;
                break;

            case 2:
                displayName = (String) value;
                break;

            // The unchecked cast tests only that value is a List, so the element type is first
            // enforced when an entry is read as TtsVoiceDTO.
            case 3:
                supportVoices = (List<TtsVoiceDTO>) value;
                break;

            default:
                break;
        }
    }
}
