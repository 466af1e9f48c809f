/*
 * Abstract GATT service node that sits under a GattServiceNode, holds characteristics and receives
 * server events through its callback superclass. Subclasses decide how addCharacteristic attaches
 * a child and what its boolean result means. Both constructors ignore their arguments.
 * ServiceBuilder carries a UUID and service type into BluetoothLePeripheral.buildService.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api;

import android.bluetooth.BluetoothGattService;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework.BluetoothLeGattServerCallback;

import java.util.UUID;

import unnamed.ChildNode;
import unnamed.GattServiceNode;
import androidx.annotation.RequiresApi;
import unnamed.Targeted;

@RequiresApi(api = 18)
public abstract class BluetoothLeService extends BluetoothLeGattServerCallback
        implements Targeted<BluetoothGattService>, ChildNode<GattServiceNode> {
    /**
     * Remains null until setParentNode is called.
     */
    public GattServiceNode parentNode;

    public BluetoothLeService(UUID uuid, int type) {
    }

    public BluetoothLeService() {
    }

    public abstract boolean addCharacteristic(BluetoothLeCharacteristic characteristic);


    @Override
    public GattServiceNode getParentNode() {
        return this.parentNode;
    }

    @Override
    public void setParentNode(GattServiceNode parent) {
        this.parentNode = parent;
    }


    public static class ServiceBuilder {
        public int type;
        public UUID uuid;

        @Deprecated
        public ServiceBuilder() {
            // The type stays 0 and the UUID null unless the setters are called; buildService
            // passes both on unchanged.
            this.type = 0;
        }

        public static ServiceBuilder create() {
            return new ServiceBuilder();
        }

        public ServiceBuilder setUuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public ServiceBuilder setType(int type) {
            this.type = type;
            return this;
        }
    }
}
