/*
 * Holds a page of paragraphs with status, message and flags; each of eight positions is decoded by
 * casting the value to its field's type, and other positions are ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesParagraphResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer statusCode;

    @FieldIndex(2)
    public String message;

    /**
     * Unchecked list cast; elements are expected to be MinutesParagraphModel objects but are not
     * checked here.
     */
    @FieldIndex(3)
    public List<MinutesParagraphModel> itemList;

    /**
     * hasNext, isSeparated and isSupportSeparate are boxed Booleans and stay null, not false, when
     * their positions never arrive.
     */
    @FieldIndex(4)
    public Boolean hasNext;

    @FieldIndex(5)
    public String context;

    @FieldIndex(6)
    public MinutesLanguageModel lang;

    @FieldIndex(7)
    public Boolean isSeparated;

    @FieldIndex(8)
    public Boolean isSupportSeparate;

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
                this.itemList = (List<MinutesParagraphModel>) args;
                break;
            case 4:
                this.hasNext = (Boolean) args;
                break;
            case 5:
                this.context = (String) args;
                break;
            case 6:
                // lang is a single MinutesLanguageModel, not a list like
                // MinutesLanguageResponseModel.languages.
                this.lang = (MinutesLanguageModel) args;
                break;
            case 7:
                this.isSeparated = (Boolean) args;
                break;
            case 8:
                this.isSupportSeparate = (Boolean) args;
                break;
            default:
                break;
        }
    }
}
