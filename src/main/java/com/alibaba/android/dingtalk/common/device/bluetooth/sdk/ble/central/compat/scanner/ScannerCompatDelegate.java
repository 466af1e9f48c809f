/*
 * Selects and caches one scanner implementation by API level: Api29BluetoothScanCheck from Android
 * 10 upward and ScannerDelegateImplV24 below that, both built on the default BluetoothAdapter.
 * Subclasses supply the state query, start, stop and release operations.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api.ScannerFilter;

import java.util.List;

import unnamed.Api29BluetoothScanCheck;
import unnamed.ScanResultCallback;
import unnamed.ScannerDelegateImplV24;

public abstract class ScannerCompatDelegate {
    public static ScannerCompatDelegate INSTANCE;

    public static ScannerCompatDelegate getInstance() {
        // Once an instance exists it is reused, and no further adapter lookup takes place.
        if (INSTANCE != null) {
            return INSTANCE;
        }

        // Read only when the instance is first created; on a device without Bluetooth this is null
        // and is passed to the implementation as is.
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            INSTANCE = new Api29BluetoothScanCheck(adapter, 0);
        } else {
            INSTANCE = new ScannerDelegateImplV24(adapter);
        }

        return INSTANCE;
    }

    public abstract int getState(Context cx);

    public abstract void startScan(Context cx, List<ScannerFilter> filters, ScanResultCallback callback);

    public abstract void stopScan(ScanResultCallback callback);

    public abstract void release();
}
