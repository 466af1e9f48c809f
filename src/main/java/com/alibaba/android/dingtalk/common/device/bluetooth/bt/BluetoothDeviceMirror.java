package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * A plain copy of a classic bluetooth device as the bluetooth service reports it: address (the
 * device id), name, device type and the RSSI the discovery saw.
 */
public class BluetoothDeviceMirror {
    public String deviceId;
    public String name;
    public int type;
    public int RSSI;

    @SuppressLint("MissingPermission")
    public static BluetoothDeviceMirror createMirror(BluetoothDevice device) {
        BluetoothDeviceMirror mirror = new BluetoothDeviceMirror();
        mirror.deviceId = device.getAddress();
        mirror.name = device.getName();
        mirror.type = device.getType();
        return mirror;
    }
}
