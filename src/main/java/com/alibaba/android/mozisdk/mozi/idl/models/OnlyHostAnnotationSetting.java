/*
 * Holds a single string value filled by decode at index 1. Other indexes leave it untouched.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OnlyHostAnnotationSetting implements IntPayloadDecoder {
    // String  Value
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // Casting null succeeds, so a null payload clears the stored value.
                value = (String) payload;
                return;
            default:
                return;
        }
    }
}
