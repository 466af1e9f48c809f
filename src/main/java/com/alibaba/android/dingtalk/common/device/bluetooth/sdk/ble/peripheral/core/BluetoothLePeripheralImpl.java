/*
 * Default BLE peripheral factory that builds characteristic, descriptor, service and GATT server
 * objects, the server being a BluetoothGattServerProxy. Advertising support and start and stop
 * calls are passed straight to the single BluetoothAdvertiserImpl held in advertiser.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.advertise.BluetoothAdvertiserImpl;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeCharacteristic;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLePeripheral;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeService;

import java.util.UUID;

import unnamed.BluetoothAdvertiser;
import unnamed.BluetoothLeCharacteristicImpl;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeDescriptor;
import unnamed.BluetoothLeServiceImpl;
import unnamed.GattServiceNode;
import androidx.annotation.RequiresApi;

/**
 * 蓝牙LE服务端的默认实现 API:>=21
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BluetoothLePeripheralImpl extends BluetoothLePeripheral {

    public static final String TAG = "Bluetooth#BluetoothLePeripheralImpl";
    /**
     * Created once with the instance; all three advertising methods delegate to it.
     */
    public BluetoothAdvertiser advertiser = new BluetoothAdvertiserImpl();

    @Override
    public BluetoothLeCharacteristic createCharacteristic(UUID characteristicUuid, int properties, int permissions) {
        // Explicit non-zero permissions are used as given. With zero, they are derived from the
        // properties: for example, PROPERTY_READ | PROPERTY_WRITE yields PERMISSION_READ |
        // PERMISSION_WRITE, and PROPERTY_NOTIFY alone leaves permissions at 0.
        if (permissions != 0) {
            return new BluetoothLeCharacteristicImpl(characteristicUuid, properties, permissions);
        } else {
            if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0 || (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                //可写的特征开启写权限
                permissions |= BluetoothGattCharacteristic.PERMISSION_WRITE;
            }
            if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                //开启读权限
                permissions |= BluetoothGattCharacteristic.PERMISSION_READ;
            }
            return new BluetoothLeCharacteristicImpl(characteristicUuid, properties, permissions);
        }
    }

    @Override
    public BluetoothLeDescriptor createDescriptor(UUID uuid, int permissions) {
        return new BluetoothLeDescriptor(uuid, permissions);
    }

    @Override
    public GattServiceNode createServer(Context context) {
        // Each call returns a new proxy with no open server; it opens one only when its
        // isAdvertising is called.
        return new BluetoothGattServerProxy(context);
    }

    @Override
    public BluetoothLeService createService(UUID uuid, int type) {
        return new BluetoothLeServiceImpl(uuid, type);
    }

    /**
     * @return 当前设备是否支持蓝牙广播
     */
    @Override
    public boolean isSupported() {
        // Depends only on the advertiser's answer, not on whether a GATT server could be opened.
        return this.advertiser.isSupported();
    }

    /**
     * 开始广播
     */
    @Override
    public void startAdvertising(AdvertiseSettings advertiseSettings, AdvertiseData advertiseData, AdvertiseCallback callback) {
        this.advertiser.startAdvertising(advertiseSettings, advertiseData, callback);
    }

    /**
     * 停止广播
     */
    @Override
    public void stopAdvertising() {
        this.advertiser.stopAdvertising();
    }
}
