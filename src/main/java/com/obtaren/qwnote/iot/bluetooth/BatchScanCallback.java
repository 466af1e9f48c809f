/*
 * Receives scan results as a whole device list per update, or an error code and message.
 */
package com.obtaren.qwnote.iot.bluetooth;

import com.obtaren.qwnote.iot.BleDevice;

import java.util.List;

import android.annotation.NonNull;

public interface BatchScanCallback {
    void onDevicesUpdated(@NonNull List<BleDevice> devices);

    void onError(@NonNull String errorCode, @NonNull String message);
}
