package com.alibaba.dingtalk.holmesinterface;

/**
 * How Holmes records are serialised: JSON text or binary.
 */
public enum HolmesSerializeType {
    HolmesSerializeJson(0),
    HolmesSerializeBinary(1);

    public final int value;

    HolmesSerializeType(int value) {
        this.value = value;
    }
}
