/*
 * Holds one extension app's id, code, auto-open mode and custom data string, each set by decode
 * when its field number arrives; other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfExtensionAppSetting implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appId;
    @FieldIndex(2)
    public String appCode;
    @FieldIndex(3)
    public Integer autoOpenMode;
    @FieldIndex(4)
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
                // autoOpenMode is the only non-String field here, so its cargo must be an Integer.
                autoOpenMode = (Integer) cargo;
                break;
            case 4:
                customData = (String) cargo;
                break;
            default:
                break;
        }
    }
}
