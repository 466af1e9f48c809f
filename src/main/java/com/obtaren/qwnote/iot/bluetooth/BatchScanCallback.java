package com.obtaren.qwnote.iot.bluetooth;

import com.obtaren.qwnote.iot.BleDevice;

import java.util.List;

import unnamed.NonNull3;

/**
 * Each update delivers the whole device list, not one device.
 */
public interface BatchScanCallback {
    void onDevicesUpdated(@NonNull3 List<BleDevice> devices);

    void onError(@NonNull3 String errorCode, @NonNull3 String message);
}
