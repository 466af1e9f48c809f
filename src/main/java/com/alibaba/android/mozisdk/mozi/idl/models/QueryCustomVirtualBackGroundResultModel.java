/*
 * Carries a code, a cause and a nested VirtualBackGroundSettingDTO. decode stores each one
 * according to its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryCustomVirtualBackGroundResultModel implements IntPayloadDecoder {
    // int  Code
    @FieldIndex(1)
    public Integer code;

    // String  Cause
    @FieldIndex(2)
    public String cause;

    // VirtualBackGroundSettingDTO  VirtualBackGroundSetting
    @FieldIndex(3)
    public VirtualBackGroundSettingDTO virtualBackGroundSetting;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                code = (Integer) payload;
                return;
            case 2:
                cause = (String) payload;
                return;
            case 3:
                // The payload must already be a VirtualBackGroundSettingDTO instance, because this
                // decode does not build it from raw values. Any other type throws
                // ClassCastException.
                virtualBackGroundSetting = (VirtualBackGroundSettingDTO) payload;
                return;
            default:
                return;
        }
    }
}
