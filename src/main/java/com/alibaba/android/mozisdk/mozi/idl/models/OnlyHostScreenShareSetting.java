/*
 * Holds one string value that decode assigns for index 1 and otherwise leaves as it is.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OnlyHostScreenShareSetting implements IntPayloadDecoder {
    // String  Value
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // A payload of any type other than String throws ClassCastException.
                value = (String) payload;
                return;
            default:
                return;
        }
    }
}
