/*
 * Copies a platform GATT characteristic into a plain object: its UUID as a string, its property
 * bit flags and its value. A null characteristic gives an object with a null id and value and zero
 * properties; a null UUID gives a null id.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A GATT characteristic as handed back to callers: its uuid, property flags and last value.
 */
public class BleGattCharacteristic {
    public String characteristicId;
    public int properties;
    public byte[] value;

    public static BleGattCharacteristic createCharacteristic(BluetoothGattCharacteristic characteristic) {
        BleGattCharacteristic result = new BleGattCharacteristic();
        if (characteristic != null) {
            result.characteristicId = characteristic.getUuid() == null ? null : characteristic.getUuid().toString();
            result.properties = characteristic.getProperties();
            result.value = characteristic.getValue();
        }
        return result;
    }
}
