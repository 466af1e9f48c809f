package com.obtaren.qwnote.iot.bluetooth;

import com.obtaren.qwnote.iot.BleDevice;

import unnamed.NonNull3;

/**
 * Reports devices one at a time as they are found.
 */
public interface ScanCallback {
    void onDeviceFound(@NonNull3 BleDevice device);

    void onError(@NonNull3 String errorCode, @NonNull3 String message);
}
