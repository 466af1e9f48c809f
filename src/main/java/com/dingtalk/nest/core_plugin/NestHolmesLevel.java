package com.dingtalk.nest.core_plugin;

/**
 * The log level the nest engine hands its Holmes logger (NestSdkManager maps it onto the app's
 * HolmesLevel by value); the values follow HolmesLevel's order.
 */
public enum NestHolmesLevel {
    LEVEL_DEBUG(0),
    LEVEL_INFO(1),
    LEVEL_WARNING(2),
    LEVEL_ERROR(3),
    LEVEL_FATAL(4),
    LEVEL_REALTIME(5);

    private final int value;

    NestHolmesLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
