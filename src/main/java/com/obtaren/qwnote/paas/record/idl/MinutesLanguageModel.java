/*
 * Holds one language entry read from a remote payload: the decoder passes each field number with
 * its already-decoded value, and decode stores it in the public field whose FieldIndex has the
 * same number.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesLanguageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String langKey;

    @FieldIndex(2)
    public String langText;

    @FieldIndex(3)
    public String tips;

    @FieldIndex(4)
    public Integer commerceStatus;

    @FieldIndex(5)
    public String nativeLang;

    @FieldIndex(6)
    public String displayLangText;

    @FieldIndex(7)
    public String matchId;

    @Override
    public void decode(int fieldNo, Object fieldValue) {
        // Numbers outside 1 to 7 fall through and are ignored. A null value leaves the field null.
        // A value of the wrong type throws ClassCastException, for example an Integer passed as
        // field 2.
        switch (fieldNo) {
            case 1:
                langKey = (String) fieldValue;
                break;
            case 2:
                langText = (String) fieldValue;
                break;
            case 3:
                tips = (String) fieldValue;
                break;
            case 4:
                commerceStatus = (Integer) fieldValue;
                break;
            case 5:
                nativeLang = (String) fieldValue;
                break;
            case 6:
                displayLangText = (String) fieldValue;
                break;
            case 7:
                matchId = (String) fieldValue;
                break;
        }
    }
}
