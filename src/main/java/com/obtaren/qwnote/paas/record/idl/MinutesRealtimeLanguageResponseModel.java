/*
 * Response to the realtime language request: a status code and message, four lists of
 * MinutesLanguageModel entries, some display strings and a default source language key. decode
 * stores each numbered field in the field with the matching FieldIndex, and unknown numbers are
 * ignored.
 */
package com.obtaren.qwnote.paas.record.idl;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesRealtimeLanguageResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer statusCode;

    @FieldIndex(2)
    public String message;

    @FieldIndex(3)
    public List<MinutesLanguageModel> sourceLanguages;

    @FieldIndex(4)
    public List<MinutesLanguageModel> targetLanguages;

    @FieldIndex(5)
    public String text;

    @FieldIndex(6)
    public String buttonText;

    @FieldIndex(7)
    public String jumpUrl;

    @FieldIndex(8)
    public String toastText;

    @FieldIndex(9)
    public String defaultSourceLangKey;

    @FieldIndex(10)
    public List<MinutesLanguageModel> selfLookLanguages;

    @FieldIndex(11)
    public List<MinutesLanguageModel> otherLookLanguages;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        // Any field that is absent stays null, so callers must check the lists for null before
        // they iterate them. An empty list and a missing list are not the same.
        switch (fieldNo) {
            case 1:
                statusCode = (Integer) fieldValue;
                break;
            case 2:
                message = (String) fieldValue;
                break;
            case 3:
                // The cast to List is unchecked: its elements are not checked here, so a list that
                // holds other types fails only later, when an element is read as a
                // MinutesLanguageModel. The same applies to fields 4, 10 and 11.
                sourceLanguages = (List<MinutesLanguageModel>) fieldValue;
                break;
            case 4:
                targetLanguages = (List<MinutesLanguageModel>) fieldValue;
                break;
            case 5:
                text = (String) fieldValue;
                break;
            case 6:
                buttonText = (String) fieldValue;
                break;
            case 7:
                jumpUrl = (String) fieldValue;
                break;
            case 8:
                toastText = (String) fieldValue;
                break;
            case 9:
                defaultSourceLangKey = (String) fieldValue;
                break;
            case 10:
                selfLookLanguages = (List<MinutesLanguageModel>) fieldValue;
                break;
            case 11:
                otherLookLanguages = (List<MinutesLanguageModel>) fieldValue;
                break;
        }
    }
}
