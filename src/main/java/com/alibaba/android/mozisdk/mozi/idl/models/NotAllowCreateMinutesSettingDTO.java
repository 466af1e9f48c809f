/*
 * Holds a value string and an alert message string, filled by decode from indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NotAllowCreateMinutesSettingDTO implements IntPayloadDecoder {
    // String  Value
    @FieldIndex(1)
    public String value;

    // String  AlertMessage
    @FieldIndex(2)
    public String alertMessage;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                value = (String) payload;
                return;
            case 2:
                // Calling decode again with index 2 replaces the earlier message.
                alertMessage = (String) payload;
                return;
            default:
                return;
        }
    }
}
