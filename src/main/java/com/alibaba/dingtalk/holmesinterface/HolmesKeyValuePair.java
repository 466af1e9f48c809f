package com.alibaba.dingtalk.holmesinterface;

import unnamed.NonNull3;

public class HolmesKeyValuePair {
    @NonNull3
    private final String key;

    @NonNull3
    private final Object value;

    private final int holmesValueType;

    /**
     * The type tag is fixed once, from the runtime class of value. Only String, Long and Double
     * are recognised: an Integer 5 is tagged Unknown, while 5L is tagged Int64.
     */
    public HolmesKeyValuePair(@NonNull3 String key, @NonNull3 Object value) {
        this.key = key;
        this.value = value;
        int valueType;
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

    @NonNull3
    public final String getKey() {
        return this.key;
    }

    @NonNull3
    public final Object getValue() {
        return this.value;
    }
}
