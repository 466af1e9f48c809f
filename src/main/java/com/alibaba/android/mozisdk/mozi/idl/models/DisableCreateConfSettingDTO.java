/*
 * Holds a value string at index 1 and an alertMessage string at index 2; decode sets the matching
 * one and ignores other indices.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DisableCreateConfSettingDTO implements IntPayloadDecoder {
    @FieldIndex(2)
    public String alertMessage;

    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.value = (String) obj;
        } else if (i == 2) {
            this.alertMessage = (String) obj;
        }
    }
}
