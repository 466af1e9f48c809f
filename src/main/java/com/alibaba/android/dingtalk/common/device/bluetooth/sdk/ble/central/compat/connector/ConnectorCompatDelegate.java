/*
 * Base for GATT connectors, with a lazily created process-wide instance: a GattConnector2 built
 * from the first Context passed in. connectGatt always asks the subclass for an LE connection
 * through connectWithMode, and turns any Throwable into a traced null result.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.GattConnector2;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 18)
public abstract class ConnectorCompatDelegate {
    public static final int MODE_AUTO = 0x00000000;
    public static final int MODE_BREDR = 0x00000001;
    /**
     * Transport modes passed to connectWithMode; connectGatt in this class uses only MODE_LE.
     */
    public static final int MODE_LE = 0x00000002;

    public static final String TAG = "Bluetooth#ConnectorCompatDelegate";
    public static ConnectorCompatDelegate INSTANCE;

    /**
     * Later calls return the cached instance and ignore their Context argument.
     */
    public static ConnectorCompatDelegate getInstance(Context cx) {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        INSTANCE = new GattConnector2(cx, 0);
        return INSTANCE;
    }

    public BluetoothGatt connectGatt(BluetoothDevice device, BluetoothGattCallback callback) {
        try {
            return connectWithMode(device, MODE_LE, callback);
        } catch (Throwable t) {
            TraceUtils.trace2(TAG, "connectGatt error");
        }
        return null;
    }

    public abstract BluetoothGatt connectWithMode(BluetoothDevice device, int mode, BluetoothGattCallback callback);

}
