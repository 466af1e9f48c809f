/*
 * Request to subscribe to interpreter output for a conference, naming a source language and a list
 * of target languages, each paired with a voice. decode assigns indexes 1 to 5 in field order, so
 * scene is index 4 and sourceLanguage is index 5, both after the list.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSubscribeAiInterpreterChannelRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public List<SubLanguageInfo> targetLanguages;
    @FieldIndex(4)
    public String scene;
    @FieldIndex(5)
    public String sourceLanguage;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                requestId = (String) obj;
                break;
            }
            case 2: {
                conferenceId = (String) obj;
                break;
            }
            case 3: {
                // Unchecked cast: only the List type is verified here, not that its elements are
                // SubLanguageInfo.
                targetLanguages = (List<SubLanguageInfo>) obj;
                break;
            }
            case 4: {
                scene = (String) obj;
                break;
            }
            case 5: {
                sourceLanguage = (String) obj;
                break;
            }
        }
    }
}
