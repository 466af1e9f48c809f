/*
 * Keeps separate desktop and mobile lists of MoziVirtualBackGroundSetting, which decode sets from
 * tags 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class VirtualBackGroundSettingDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MoziVirtualBackGroundSetting> desktopVirtualBackGroundSettings;
    @FieldIndex(2)
    public List<MoziVirtualBackGroundSetting> mobileVirtualBackGroundSettings;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            // Both casts are unchecked: only the List type is tested here, and a wrong element
            // type fails only when an entry is read.
            case 1:
                desktopVirtualBackGroundSettings = (List<MoziVirtualBackGroundSetting>) value;
                break;

            case 2:
                mobileVirtualBackGroundSettings = (List<MoziVirtualBackGroundSetting>) value;
                break;

            default:
                break;
        }
    }
}
