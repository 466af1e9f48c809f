/*
 * Stores a value string (index 1) and an alertMessage string (index 2), each filled by decode when
 * its index is passed in.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudRecordSettingDTO implements IntPayloadDecoder {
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
