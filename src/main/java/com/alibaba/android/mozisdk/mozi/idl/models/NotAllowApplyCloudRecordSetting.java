/*
 * Holds a single string value, set by decode when index 1 arrives. Every other index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NotAllowApplyCloudRecordSetting implements IntPayloadDecoder {
    // String  Value
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // A null payload sets value back to null.
                value = (String) payload;
                return;
            default:
                return;
        }
    }
}
