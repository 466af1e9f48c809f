/*
 * Holds eight request fields: an Integer account type, an account id, a Long target device id, a
 * translate mode, a request id, a query scene, a source language and a list of target language
 * strings. decode assigns one field per call from its index, 1 to 8, and ignores any other index.
 * Types differ by index, so each payload must match its field's boxed type.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryTranslateTaskConfigRequestModel implements IntPayloadDecoder {
    // int  AccountType
    @FieldIndex(1)
    public Integer accountType;

    // String  AccountId
    @FieldIndex(2)
    public String accountId;

    // long  TargetDeviceId
    @FieldIndex(3)
    public Long targetDeviceId;

    // String  TranslateMode
    @FieldIndex(4)
    public String translateMode;

    // String  RequestId
    @FieldIndex(5)
    public String requestId;

    // String  QueryScene
    @FieldIndex(6)
    public String queryScene;

    // String  SourceLanguage
    @FieldIndex(7)
    public String sourceLanguage;

    // List<String>  TargetLanguages
    @FieldIndex(8)
    public List<String> targetLanguages;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // Index 1 expects an Integer here. A String account type, as
                // QueryCustomVirtualBackGroundRequestModel uses, throws ClassCastException.
                accountType = (Integer) payload;
                return;
            case 2:
                accountId = (String) payload;
                return;
            case 3:
                targetDeviceId = (Long) payload;
                return;
            case 4:
                translateMode = (String) payload;
                return;
            case 5:
                requestId = (String) payload;
                return;
            case 6:
                queryScene = (String) payload;
                return;
            case 7:
                sourceLanguage = (String) payload;
                return;
            case 8:
                // This cast is unchecked, so elements are not verified as String until they are
                // read.
                targetLanguages = (List<String>) payload;
                return;
            default:
                return;
        }
    }
}
