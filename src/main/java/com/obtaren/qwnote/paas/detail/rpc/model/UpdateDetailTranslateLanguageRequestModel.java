/*
 * Changes a record's translation language and bilingual toggle, keyed by uuid. decode sets the
 * three fields from ids 1 to 3.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateDetailTranslateLanguageRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String uuid;

    @FieldIndex(2)
    public String translateLanguage;

    @FieldIndex(3)
    public Boolean translateEnableBilingual;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                uuid = (String) o;
                break;
            case 2:
                translateLanguage = (String) o;
                break;
            case 3:
                // The field is a boxed Boolean, so it can hold null, which means the value was
                // sent as null or never sent.
                translateEnableBilingual = (Boolean) o;
                break;
        }
    }
}
