/*
 * Carries an update of one setting: account, belonging type and id, the key and new value, and a
 * request id. Its fields match SettingDTO except that creatorUid is absent and requestId takes
 * index 7, which in SettingDTO holds settingValue.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpdateDeviceSettingRequestModel implements IntPayloadDecoder {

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
    public Integer belongingType;

    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public String belongingId;

    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String settingKey;

    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public String settingValue;

    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public String requestId;

    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        // Known indices reject null with a NullPointerException thrown before the assignment, and
        // a wrongly typed value throws ClassCastException, for example an Integer at index 5 where
        // settingKey needs a String.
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
                belongingType = (Integer) value;
                break;

            case 4:
                Objects.requireNonNull(value);
                belongingId = (String) value;
                break;

            case 5:
                Objects.requireNonNull(value);
                settingKey = (String) value;
                break;

            case 6:
                Objects.requireNonNull(value);
                settingValue = (String) value;
                break;

            // Index 7 is requestId here, so decoding shared with SettingDTO must not reuse its
            // numbering.
            case 7:
                Objects.requireNonNull(value);
                requestId = (String) value;
                break;

            // Other indices are ignored.
            default:
                break;
        }
    }
}
