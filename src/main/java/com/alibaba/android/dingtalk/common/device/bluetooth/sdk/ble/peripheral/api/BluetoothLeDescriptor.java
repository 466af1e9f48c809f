/*
 * Abstract GATT server descriptor node that sits under a BluetoothLeCharacteristic and receives
 * server events through its callback superclass. Subclasses supply the value read and write and
 * the write listener. Both constructors ignore their arguments. DescriptorBuilder collects a UUID
 * and permission flags for BluetoothLePeripheral.buildDescriptor.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api;

import android.bluetooth.BluetoothGattDescriptor;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework.BluetoothLeGattServerCallback;

import java.util.UUID;

import unnamed.ChildNode;
import unnamed.GattEventListener;
import unnamed.Targeted;

public abstract class BluetoothLeDescriptor extends BluetoothLeGattServerCallback
        implements Targeted<BluetoothGattDescriptor>, ChildNode<BluetoothLeCharacteristic> {
    /**
     * Remains null until setParentNode is called.
     */
    public BluetoothLeCharacteristic parentNode;

    public abstract void setWriteCallback(GattEventListener writeCallback);

    public abstract boolean writeValue(byte[] value);

    public abstract byte[] getValue();

    public BluetoothLeDescriptor(UUID uuid, int permissions) {
    }

    public BluetoothLeDescriptor() {
    }

    @Override
    public BluetoothLeCharacteristic getParentNode() {
        return this.parentNode;
    }

    @Override
    public void setParentNode(BluetoothLeCharacteristic parentNode) {
        this.parentNode = parentNode;
    }


    public static class DescriptorBuilder {
        public int permissions;
        public UUID uuid;

        @Deprecated
        public DescriptorBuilder() {
            // The UUID stays null unless setUuid is called.
            this.permissions = 0;
        }

        public static DescriptorBuilder create() {
            return new DescriptorBuilder();
        }

        public DescriptorBuilder setUuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public DescriptorBuilder addPermissions(int permissions) {
            // Permissions combine by bitwise OR: 0x01 then 0x10 leaves 0x11, and repeating a flag
            // changes nothing.
            this.permissions |= permissions;
            return this;
        }
    }
}
