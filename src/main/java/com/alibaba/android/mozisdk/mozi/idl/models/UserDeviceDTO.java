/*
 * Links a uid to a deviceId, both strings, which decode sets on tags 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UserDeviceDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uid;
    @FieldIndex(2)
    public String deviceId;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                uid = (String) value;
                break;

            case 2:
                deviceId = (String) value;
                break;

            default:
                break;
        }
    }
}
