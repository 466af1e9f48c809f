/*
 * Stores a value (index 1) and an alertMessage (index 2) as strings; decode writes each when its
 * index arrives, and a field stays null otherwise.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DisableJoinOuterOrgConfSettingDTO implements IntPayloadDecoder {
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
