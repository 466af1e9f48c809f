/*
 * Abstract GATT server characteristic node that sits under a BluetoothLeService, takes descriptors
 * and receives server events through its callback superclass. Subclasses supply attaching
 * descriptors, reading and writing the value, listing connected devices and checking
 * subscriptions. Both constructors ignore their arguments. CharacteristicBuilder collects a UUID,
 * property flags and permission flags, and BluetoothLePeripheral.buildCharacteristic turns it into
 * an instance through createCharacteristic.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework.BluetoothLeGattServerCallback;

import java.util.List;
import java.util.UUID;

import unnamed.CharacteristicWriteCallback;
import unnamed.ChildNode;
import unnamed.Targeted;

public abstract class BluetoothLeCharacteristic extends BluetoothLeGattServerCallback
        implements Targeted<BluetoothGattCharacteristic>, ChildNode<BluetoothLeService> {
    /**
     * Remains null until setParentNode is called, normally when the owning service adds this
     * characteristic.
     */
    public BluetoothLeService parentNode;

    /**
     * Nothing is stored here, so subclasses must keep the UUID, properties and permissions
     * themselves.
     */
    public BluetoothLeCharacteristic(UUID uuid, int properties, int permissions) {
    }

    public BluetoothLeCharacteristic() {
    }

    public abstract boolean addDescriptor(BluetoothLeDescriptor descriptor);

    public abstract List<BluetoothDevice> getConnectedDevices();

    public abstract void setWriteCallback(CharacteristicWriteCallback notifyCallback);

    public abstract boolean writeValue(byte[] value);

    public abstract byte[] getValue();

    public abstract boolean isDeviceSubscribed(BluetoothDevice device);

    @Override
    public BluetoothLeService getParentNode() {
        return this.parentNode;
    }

    @Override
    public void setParentNode(BluetoothLeService parent) {
        this.parentNode = parent;
    }

    public static class CharacteristicBuilder {
        public int properties;
        public int permissions;
        public UUID uuid;

        /**
         * Flags start at 0 and the UUID at null; the static create() wraps this constructor.
         */
        @Deprecated
        public CharacteristicBuilder() {
            this.properties = 0;
            this.permissions = 0;
        }

        public static CharacteristicBuilder create() {
            return new CharacteristicBuilder();
        }

        public CharacteristicBuilder setUuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public CharacteristicBuilder addProperties(int properties) {
            // Flags accumulate by bitwise OR, so repeated calls combine: addProperties(0x02) then
            // addProperties(0x10) leaves 0x12, and adding the same flag twice changes nothing.
            this.properties |= properties;
            return this;
        }

        public CharacteristicBuilder addPermissions(int permissions) {
            this.permissions |= permissions;
            return this;
        }
    }
}
