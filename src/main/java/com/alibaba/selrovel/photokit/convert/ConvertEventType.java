package com.alibaba.selrovel.photokit.convert;

/**
 * The stages of an image conversion that ImageConverter posts (ConvertEventNotification carries
 * one); ConvertEventDispatcher compares them by value.
 */
public enum ConvertEventType {
    START(0),
    COMPLETED(1),
    FAIL(2);

    private final int value;

    ConvertEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
