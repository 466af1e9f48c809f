package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public enum DingerRecordDeviceStatus {

    RECORDING("recording"),
    IDLE("idle");

    /**
     * Lowercase value that is reported, spelled the same as the device audio status strings.
     */
    @NonNull3
    private final String propertyValue;

    private DingerRecordDeviceStatus(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    @NonNull3
    public final String getPropertyValue() {
        return this.propertyValue;
    }

}
