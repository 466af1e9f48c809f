/*
 * Holds a language-list response: decode casts each delivered value and stores it in the field
 * whose FieldIndex matches the position, 1 to 7, ignoring others. Position 3 carries a list whose
 * elements are MinutesLanguageModel objects.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesLanguageResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer statusCode;

    @FieldIndex(2)
    public String message;

    @FieldIndex(3)
    public List<MinutesLanguageModel> languages;

    @FieldIndex(4)
    public String text;

    @FieldIndex(5)
    public String buttonText;

    @FieldIndex(6)
    public String jumpUrl;

    @FieldIndex(7)
    public String toastText;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.statusCode = (Integer) args;
                break;
            case 2:
                this.message = (String) args;
                break;
            case 3:
                // Unchecked cast: a list holding other element types is accepted here and fails
                // only when an element is read as MinutesLanguageModel.
                this.languages = (List<MinutesLanguageModel>) args;
                break;
            case 4:
                this.text = (String) args;
                break;
            case 5:
                this.buttonText = (String) args;
                break;
            case 6:
                this.jumpUrl = (String) args;
                break;
            case 7:
                this.toastText = (String) args;
                break;
            default:
                break;
        }
    }
}
