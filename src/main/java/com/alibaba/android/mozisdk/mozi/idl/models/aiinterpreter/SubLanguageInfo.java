/*
 * Pairs a target language with the voice to use for it, decoded from index 1 for the language and
 * index 2 for the voice id.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubLanguageInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public String lang;
    @FieldIndex(2)
    public String voiceId;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                lang = (String) obj;
                break;
            }
            case 2: {
                voiceId = (String) obj;
                break;
            }
        }
    }
}
