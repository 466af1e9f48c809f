/*
 * Holds the settings returned by a query as a list of SettingDTO decoded from index 1.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryDeviceSettingResultModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public List<SettingDTO> settingList;
    
    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        switch (fieldIndex) {
            case 1:
                // A null list at index 1 throws NullPointerException and leaves settingList as
                // before; element types are not checked.
                Objects.requireNonNull(value);
                settingList = (List<SettingDTO>) value;
                break;
            default:
                break;
        }
    }
    
    
}
