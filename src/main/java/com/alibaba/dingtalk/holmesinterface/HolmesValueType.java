package com.alibaba.dingtalk.holmesinterface;

/**
 * Type of a key/value pair's value as the Holmes recorder stores it.
 */
public enum HolmesValueType {
    HolmesValueTypeUnknown(0),
    HolmesValueTypeString(1),
    HolmesValueTypeInt64(2),
    HolmesValueTypeDouble(3);

    private final int value;

    HolmesValueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
