/*
 * Identifies a user by app id and user id, taken from indexes 1 and 2; MoziBaseSessionModel holds
 * one at its index 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appId;
    @FieldIndex(2)
    public String userId;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                appId = (String) obj;
                break;
            }
            case 2: {
                userId = (String) obj;
                break;
            }
        }
    }
}
