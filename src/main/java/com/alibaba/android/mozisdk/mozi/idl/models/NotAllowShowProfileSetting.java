/*
 * Holds one string value that decode sets for index 1. It stays null until that index is seen.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NotAllowShowProfileSetting implements IntPayloadDecoder {
    // String  Value
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // A payload that is not a String throws ClassCastException.
                value = (String) payload;
                return;
            default:
                return;
        }
    }
}
