package com.alibaba.android.dingtalk.common.device.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * A scanned or connected BLE device, keyed by its address (deviceId). Two objects with the same
 * deviceId are equal, so a device seen twice in a batch scan is listed once.
 */
public class BleDevice {
    public String deviceId;
    public String name;
    public int RSSI;
    /** Manufacturer data of the advertisement, as hex; advertisData carries the same value. */
    public String advertisData;
    public String manufacturerData;
    public List<String> advertisServiceUUIDs;
    public Map<String, String> serviceData;
    public BluetoothGatt gatt;

    public static BleDevice createBleDevice(BluetoothDevice device) {
        BleDevice bleDevice = new BleDevice();
        if (device != null) {
            bleDevice.deviceId = device.getAddress();
            bleDevice.name = device.getName();
        }
        return bleDevice;
    }

    public static BleDevice createConnectedBleDevice(BluetoothDevice device, BluetoothGatt gatt) {
        BleDevice bleDevice = createBleDevice(device);
        bleDevice.gatt = gatt;
        return bleDevice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof BleDevice && TextUtils.equals(deviceId, ((BleDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }
}
