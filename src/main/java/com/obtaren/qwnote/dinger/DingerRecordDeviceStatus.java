/*
 * Recording states for a device, each carrying the lowercase string used as its property value:
 * RECORDING as recording and IDLE as idle.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public enum DingerRecordDeviceStatus {

    RECORDING("recording"),
    IDLE("idle");

    @NonNull
    private final String propertyValue;

    private DingerRecordDeviceStatus(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    @NonNull
    public final String getPropertyValue() {
        return this.propertyValue;
    }

}
