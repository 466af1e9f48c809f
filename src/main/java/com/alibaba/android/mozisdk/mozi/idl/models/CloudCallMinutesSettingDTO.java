/*
 * Holds a single string value that decode sets only for index 1, returning early for every other
 * index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudCallMinutesSettingDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int i, Object obj) {
        if (i != 1) {
            return;
        }
        this.value = (String) obj;
    }
}
