/*
 * Describes one interpreter language: its code, its display and native names, and the voices it
 * supports. decode assigns each field from its numbered slot, 1 to 4, and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AiInterpreterLanguage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String lang;
    @FieldIndex(2)
    public String displayName;
    @FieldIndex(3)
    public List<AiInterpreterVoice> supportVoices;
    @FieldIndex(4)
    public String nativeLangName;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                lang = (String) obj;
                break;
            }
            case 2: {
                displayName = (String) obj;
                break;
            }
            case 3: {
                // The list cast is unchecked, so elements that are not AiInterpreterVoice only
                // fail when they are read.
                supportVoices = (List<AiInterpreterVoice>) obj;
                break;
            }
            case 4: {
                nativeLangName = (String) obj;
                break;
            }
        }
    }
}
