/*
 * Holds one setting entry: the owning account, a belonging type and id, the creator uid and a key
 * and value pair of strings. decode sets each of the seven fields from its FieldIndex number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models;

import java.util.Objects;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class SettingDTO implements IntPayloadDecoder {
    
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
    public String creatorUid;

    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public String settingKey;

    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public String settingValue;
    
    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        // Every known index first calls requireNonNull, so decode(6, null) throws
        // NullPointerException and settingKey keeps its old value despite the Nullable marks; a
        // field is null only when its index was never decoded.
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
                creatorUid = (String) value;
                break;

            case 6:
                Objects.requireNonNull(value);
                settingKey = (String) value;
                break;

            // settingValue is a String, so a non-string value such as an Integer throws
            // ClassCastException rather than being converted.
            case 7:
                Objects.requireNonNull(value);
                settingValue = (String) value;
                break;

            // Indices other than 1 to 7 are ignored.
            default:
                break;
        }
    }
}
