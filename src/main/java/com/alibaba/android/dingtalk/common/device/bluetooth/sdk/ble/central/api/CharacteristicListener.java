/*
 * Lets listeners that only care about notifications override a single-argument
 * onCharacteristicChanged; the GATT callback drops the BluetoothGatt argument and forwards only
 * the characteristic.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.api;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

@TargetApi(18)
public abstract class CharacteristicListener extends BluetoothGattCallback {

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(characteristic);
    }

    public abstract void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
}
