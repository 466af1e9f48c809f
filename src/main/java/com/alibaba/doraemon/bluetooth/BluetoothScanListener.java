package com.alibaba.doraemon.bluetooth;

import android.bluetooth.BluetoothDevice;

/** Told of each classic Bluetooth device a scan finds, and when the scan has finished. */
public interface BluetoothScanListener {
    void onDeviceFound(BluetoothDevice device);

    void onDeviceFindFinsh();
}
