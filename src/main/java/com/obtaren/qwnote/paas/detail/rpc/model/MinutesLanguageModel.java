/*
 * Holds one language entry decoded position by position: decode stores each value in the field
 * annotated with the same FieldIndex, 1 through 7, and drops any other position. It appears as an
 * element of MinutesLanguageResponseModel.languages and as MinutesParagraphResponseModel.lang.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesLanguageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String langKey;

    @FieldIndex(2)
    public String langText;

    @FieldIndex(3)
    public String tips;

    /**
     * Boxed, so it reads null rather than 0 until position 4 is decoded.
     */
    @FieldIndex(4)
    public Integer commerceStatus;

    @FieldIndex(5)
    public String nativeLang;

    @FieldIndex(6)
    public String displayLangText;

    @FieldIndex(7)
    public String matchId;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.langKey = (String) args;
                break;
            case 2:
                this.langText = (String) args;
                break;
            case 3:
                this.tips = (String) args;
                break;
            case 4:
                this.commerceStatus = (Integer) args;
                break;
            case 5:
                this.nativeLang = (String) args;
                break;
            case 6:
                this.displayLangText = (String) args;
                break;
            case 7:
                this.matchId = (String) args;
                break;
            default:
                break;
        }
    }
}
