/*
 * Receives each device as it is found, or an error code and message.
 */
package com.obtaren.qwnote.iot.bluetooth;

import com.obtaren.qwnote.iot.BleDevice;

import android.annotation.NonNull;

public interface ScanCallback {
    void onDeviceFound(@NonNull BleDevice device);

    void onError(@NonNull String errorCode, @NonNull String message);
}
