/*
 * Holds an app id, an app code and a custom data string; decode stores String cargo for fields 1
 * to 3 and ignores other numbers, so unsent fields stay null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfExtensionAppUserInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appId;
    @FieldIndex(2)
    public String appCode;
    @FieldIndex(3)
    public String customData;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                appId = (String) cargo;
                break;
            case 2:
                appCode = (String) cargo;
                break;
            case 3:
                customData = (String) cargo;
                break;
            default:
                break;
        }
    }
}
