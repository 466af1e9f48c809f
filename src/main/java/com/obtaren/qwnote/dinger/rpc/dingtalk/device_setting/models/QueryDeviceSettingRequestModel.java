/*
 * Carries a settings query for an account and device, with a list of setting keys and a request
 * id, each filled by decode from its FieldIndex number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models;

import java.util.List;
import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryDeviceSettingRequestModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String accountId;
    
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Long deviceId;
    
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public List<String> settingKeys;
    
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String requestId;
    
    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        // Although the fields are marked Nullable, each known index rejects null: requireNonNull
        // throws NullPointerException before the assignment, so the field keeps its previous
        // value. A non-null value of the wrong type throws ClassCastException instead.
        switch (fieldIndex) {
            case 1:
                Objects.requireNonNull(value);
                accountType = (Integer) value;
                break;
            case 2:
                Objects.requireNonNull(value);
                accountId = (String) value;
                break;
            case 3:
                Objects.requireNonNull(value);
                deviceId = (Long) value;
                break;
            case 4:
                Objects.requireNonNull(value);
                // The list cast does not check element types.
                settingKeys = (List<String>) value;
                break;
            case 5:
                Objects.requireNonNull(value);
                requestId = (String) value;
                break;
            // Unknown indices return without checking the value, so a null there passes.
            default:
                break;
        }
    }
}
