/*
 * Abstract entry point for the peripheral role, covering advertising control and creation of GATT
 * server, service, characteristic and descriptor nodes. Subclasses implement the create methods.
 * The build methods only unpack a builder's fields and delegate to them, so builders and direct
 * calls give the same result. The builders' own defaults reach createService, createCharacteristic
 * and createDescriptor unchanged: type or flags 0 and a null UUID when nothing was set.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;

import java.util.UUID;

import unnamed.GattDescriptorWrapper;
import unnamed.GattServiceNode;

public abstract class BluetoothLePeripheral {

    /**
     * 是否支持BLE ADVERTISE
     */
    public abstract boolean isSupported();

    /**
     * 开始广播
     */
    public abstract void startAdvertising(AdvertiseSettings settings, AdvertiseData sendData, AdvertiseCallback callback);

    /**
     * 停止广播
     */
    public abstract void stopAdvertising();

    public abstract
    BluetoothLeCharacteristic createCharacteristic(UUID uuid,
                                                   int properties,
                                                   int permissions);

    public abstract
    GattDescriptorWrapper createDescriptor(UUID uuid,
                                           int permissions);

    public abstract BluetoothLeService createService(UUID uuid, int type);

    public abstract GattServiceNode createServer(Context context);

    /**
     * 创建service方便调用
     */
    public BluetoothLeService buildService(BluetoothLeService.ServiceBuilder builder) {
        // Passes type 0 when setType was never called and a null UUID when setUuid was skipped; no
        // check is made here.
        return createService(builder.uuid, builder.type);
    }

    /**
     * 创建characteristic方便调用
     */
    public BluetoothLeCharacteristic buildCharacteristic(BluetoothLeCharacteristic.CharacteristicBuilder builder) {
        return createCharacteristic(builder.uuid, builder.properties, builder.permissions);
    }

    public GattDescriptorWrapper buildDescriptor(BluetoothLeDescriptor.DescriptorBuilder builder) {
        // Returns the GattDescriptorWrapper from createDescriptor, not a BluetoothLeDescriptor.
        return createDescriptor(builder.uuid, builder.permissions);
    }
}
