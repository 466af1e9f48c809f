/*
 * Carries two lists of LangDTO for asr and translate languages and a list of TtsLanguageDTO. It
 * also holds an Integer protocol and its description string. decode stores each value by index 1
 * to 5 and drops any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryTranslateTaskConfigResultModel implements IntPayloadDecoder {
    // List<LangDTO>  SupportAsrLanguages
    @FieldIndex(1)
    public List<LangDTO> supportAsrLanguages;

    // List<LangDTO>  SupportTranslateLanguages
    @FieldIndex(2)
    public List<LangDTO> supportTranslateLanguages;

    // int  TranslateProtocol
    @FieldIndex(3)
    public Integer translateProtocol;

    // String  TranslateProtocolDescription
    @FieldIndex(4)
    public String translateProtocolDescription;

    // List<TtsLanguageDTO>  SupportTtsLanguages
    @FieldIndex(5)
    public List<TtsLanguageDTO> supportTtsLanguages;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // Generic casts are unchecked. A list of the wrong element type passes here and
                // fails only when an element is read.
                supportAsrLanguages = (List<LangDTO>) payload;
                return;
            case 2:
                supportTranslateLanguages = (List<LangDTO>) payload;
                return;
            case 3:
                // A protocol that never arrives leaves this null, and unboxing it to int then
                // throws NullPointerException.
                translateProtocol = (Integer) payload;
                return;
            case 4:
                translateProtocolDescription = (String) payload;
                return;
            case 5:
                supportTtsLanguages = (List<TtsLanguageDTO>) payload;
                return;
            default:
                return;
        }
    }
}
