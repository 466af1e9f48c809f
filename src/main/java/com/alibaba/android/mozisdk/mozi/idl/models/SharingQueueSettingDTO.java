/*
 * Wraps one string field, which decode sets on tag 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SharingQueueSettingDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            // this.value is required because the parameter has the same name.
            case 1:
                this.value = (String) value;
                break;

            default:
                break;
        }
    }
}
