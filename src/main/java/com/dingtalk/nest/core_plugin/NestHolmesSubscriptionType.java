package com.dingtalk.nest.core_plugin;

/**
 * How the nest engine subscribes to Holmes records (NestSdkManager maps TYPE_RECORTED to the
 * recorded store, anything else to realtime); the values follow HolmesSubscriptionType's.
 */
public enum NestHolmesSubscriptionType {
    TYPE_REALTIME(0),
    TYPE_RECORTED(1);

    private final int value;

    NestHolmesSubscriptionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
