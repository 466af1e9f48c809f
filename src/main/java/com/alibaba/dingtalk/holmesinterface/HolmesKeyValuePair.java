/*
 * Pairs a non-null String key with a non-null value. At construction it classifies the value's
 * runtime type into an int code from HolmesValueType, which getHolmesValueType returns unchanged
 * afterwards.
 */
package com.alibaba.dingtalk.holmesinterface;

import android.annotation.NonNull;

public class HolmesKeyValuePair {
    @NonNull
    private final String key;

    @NonNull
    private final Object value;

    private final int holmesValueType;

    public HolmesKeyValuePair(@NonNull String key, @NonNull Object value) {
        this.key = key;
        this.value = value;
        int valueType;
        // Only String, Long and Double are recognised. For example, 5L maps to the Int64 code, but
        // an Integer 5 or a Float falls to Unknown, as does a null value because instanceof is
        // false for null.
        if (value instanceof String) {
            valueType = HolmesValueType.HolmesValueTypeString.getValue();
        } else if (value instanceof Long) {
            valueType = HolmesValueType.HolmesValueTypeInt64.getValue();
        } else if (value instanceof Double) {
            valueType = HolmesValueType.HolmesValueTypeDouble.getValue();
        } else {
            valueType = HolmesValueType.HolmesValueTypeUnknown.getValue();
        }
        this.holmesValueType = valueType;
    }

    public final int getHolmesValueType() {
        return this.holmesValueType;
    }

    @NonNull
    public final String getKey() {
        return this.key;
    }

    @NonNull
    public final Object getValue() {
        return this.value;
    }
}
