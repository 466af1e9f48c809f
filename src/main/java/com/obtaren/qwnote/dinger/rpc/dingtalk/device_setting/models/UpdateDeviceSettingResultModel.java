/*
 * Result of a setting update; it defines no fields and decode ignores every index and value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models;

import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class UpdateDeviceSettingResultModel implements IntPayloadDecoder {
    
    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
    
    }
}
