/*
 * Holds a response made of a mobile number, a nested EntRealmModelsResult, a realm access code, a
 * state code string and a uid, each set by decode from its @FieldIndex number.
 */
package com.alibaba.android.rimet.realm.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EntIDPResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public String mobile;

    @FieldIndex(2)
    public EntRealmModelsResult entRealmModelsResult;

    @FieldIndex(3)
    public String realmAccessCode;

    @FieldIndex(4)
    public String state_code;

    @FieldIndex(5)
    public Long uid;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                mobile = (String) value;
                break;
            case 2:
                // The nested result arrives already decoded and is stored by reference after the
                // cast.
                entRealmModelsResult = (EntRealmModelsResult) value;
                break;
            case 3:
                realmAccessCode = (String) value;
                break;
            case 4:
                state_code = (String) value;
                break;
            case 5:
                // uid stays a boxed Long with no primitive getter in this class, so callers must
                // check for null before unboxing.
                uid = (Long) value;
                break;
            default:
                break;
        }
    }
}
