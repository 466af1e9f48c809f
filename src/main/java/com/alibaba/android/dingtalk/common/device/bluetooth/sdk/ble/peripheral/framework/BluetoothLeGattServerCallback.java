/*
 * Extends the platform GATT server callback with empty hooks for characteristic writes, connection
 * updates and notification-state changes, and turns descriptor write requests into
 * notification-state calls. Only writes to the Client Characteristic Configuration descriptor are
 * looked at. An enable-notification or enable-indication value reports enabled, and the disable
 * value reports disabled. Any other value or descriptor produces no call, and subclasses override
 * the hooks they need.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BluetoothLeGattServerCallback extends BluetoothGattServerCallback {

    public static final String TAG = "Bluetooth#BluetoothLeGattServerCallback";

    public void onCharacteristicWrite(BluetoothDevice device, int requestId, boolean prepareWrite, boolean responseNeeded, BluetoothGattCharacteristic characteristic, int offset, byte[] value) {
    }

    public void onConnectionUpdate(BluetoothDevice device, int interval, int latency, int timeout, int status) {
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // UUID.toString yields lowercase hex, and TextUtils.equals compares exactly, so the
        // constant below must stay lowercase to match.
        String descriptorUuid = descriptor.getUuid().toString();
        // Client Characteristic Configuration descriptor
        if (android.text.TextUtils.equals(descriptorUuid, "00002902-0000-1000-8000-00805f9b34fb")) {
            // Arrays.equals compares contents, and a null value equals none of the constants, so
            // it falls through without a call.
            if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    || Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
                    ) {
                onNotificationStateChange(device, requestId, true, responseNeeded, descriptor.getCharacteristic(), offset, value);
            } else if (Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                onNotificationStateChange(device, requestId, false, responseNeeded, descriptor.getCharacteristic(), offset, value);
            }
        }
    }

    /**
     * The characteristic passed is the one that owns the written descriptor; enable is true for
     * both notifications and indications, so value is the only way to tell them apart.
     */
    public void onNotificationStateChange(BluetoothDevice device, int requestId, boolean enable, boolean responseNeeded, BluetoothGattCharacteristic characteristic, int offset, byte[] value) {
    }

}
